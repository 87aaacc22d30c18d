/*
 * Declares an empty class with no state or behaviour of its own.
 */
package ee.belderex.joj.scenes.tutorial;

public class TutorialModel {
}
