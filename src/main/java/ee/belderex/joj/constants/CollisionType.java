package ee.belderex.joj.constants;

/**
 * Enumerator of all collision types possible in Physics world of game.
 */
public enum CollisionType
{
    /**
     * Stored in ContactData on bodies. Tornado bodies are tagged TRAP.
     */
    ALIEN, USABLE_ITEM, TRAP, COLLECTABLE_ITEM, GROUND, EXIT, NUT, UNDEFINED
}
