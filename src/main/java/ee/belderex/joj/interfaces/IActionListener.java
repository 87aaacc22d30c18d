package ee.belderex.joj.interfaces;

/**
 * Callback for the end of a parent process.
 */
public interface IActionListener {

	/**
	 * This will be executed when parent process is finished
	 */
	public void finished();
}
