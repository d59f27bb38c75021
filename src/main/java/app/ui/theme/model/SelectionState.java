package app.ui.theme.model;

/**
 * A fixed set of states: two singleton states and ScrollingState, which carries a position.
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

        public TabSelectedState() {
            super();
        }
    }

    public static final class ScrollingState extends SelectionState {
        public final int position;

        public ScrollingState(int position) {
            super();
            this.position = position;
        }
    }
}
