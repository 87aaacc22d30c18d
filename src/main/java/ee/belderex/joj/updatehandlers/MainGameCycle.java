/*
 * Empty class with no fields or methods.
 */
package ee.belderex.joj.updatehandlers;

public class MainGameCycle {}
