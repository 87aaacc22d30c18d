package ee.belderex.joj.listeners;

import ee.belderex.joj.interfaces.IActionListener;

/**
 * Listens to a number of processes through one listener slot each. A slot remembers that its
 * process finished and then calls finished() here, so a subclass can start the next process.
 */
public abstract class ConsecutiveListener implements IActionListener {
	private final SlotListener[] mListeners;

	public ConsecutiveListener(int pCount) {
		mListeners = new SlotListener[pCount];
		for (int i = 0; i < pCount; i++) {
			mListeners[i] = new SlotListener();
		}
	}

	public int getSize() {
		return mListeners.length;
	}

	public SlotListener getListener(int pIndex) {
		return mListeners[pIndex];
	}

	/**
	 * @return true once every slot has finished
	 */
	public boolean checkListeners() {
		for (SlotListener aListener : mListeners) {
			if (!aListener.isFinished()) {
				return false;
			}
		}
		return true;
	}

	public class SlotListener implements IActionListener {
		private boolean finished;

		public boolean isFinished() {
			return finished;
		}

		@Override
		public void finished() {
			finished = true;
			ConsecutiveListener.this.finished();
		}
	}
}
