package app.ui.theme.model;

/**
 * A fixed set of states: the singletons IdleState, Cleared and Settled, and TabSelectedState and
 * ScrollingState, which carry a position.
 */
public abstract class SelectionState {
    public SelectionState() {
    }

    public static final class IdleState extends SelectionState {
        public static final IdleState INSTANCE = new IdleState();

        public IdleState() {
            super();
        }
    }

    public static final class TabSelectedState extends SelectionState {
        public static final TabSelectedState INSTANCE = new TabSelectedState();
        public int position;

        public TabSelectedState() {
            super();
        }

        public TabSelectedState(int position) {
            super();
            this.position = position;
        }
    }

    /** No tab is current. */
    public static final class Cleared extends SelectionState {
        public static final Cleared INSTANCE = new Cleared();
    }

    /** The tab and the list agree and nothing is moving. */
    public static final class Settled extends SelectionState {
        public static final Settled INSTANCE = new Settled();
    }

    public static final class ScrollingState extends SelectionState {
        public final int position;

        public ScrollingState(int position) {
            super();
            this.position = position;
        }
    }
}
