package androidx.recyclerview;

public final class R {
    private R() {}

    public static final class attr {
        public static int fastScrollEnabled = 2130969193;
        public static int fastScrollHorizontalThumbDrawable = 2130969194;
        public static int fastScrollHorizontalTrackDrawable = 2130969195;
        public static int fastScrollVerticalThumbDrawable = 2130969196;
        public static int fastScrollVerticalTrackDrawable = 2130969197;
        public static int layoutManager = 2130969486;
        public static int recyclerViewStyle = 2130969907;
        public static int reverseLayout = 2130969924;
        public static int spanCount = 2130970179;
        public static int stackFromEnd = 2130970197;

        private attr() {}
    }

    public static final class id {
        public static int item_touch_helper_previous_elevation = 2131362289;

        private id() {}
    }

    public static final class dimen {
        public static int fastscroll_default_thickness = 2131165543;
        public static int fastscroll_margin = 2131165544;
        public static int fastscroll_minimum_range = 2131165545;
        public static int item_touch_helper_max_drag_scroll_per_frame = 2131165674;
        public static int item_touch_helper_swipe_escape_max_velocity = 2131165675;
        public static int item_touch_helper_swipe_escape_velocity = 2131165676;

        private dimen() {}
    }

    public static final class styleable {
        public static int RecyclerView_android_clipToPadding;
        public static int RecyclerView_android_descendantFocusability;
        public static int RecyclerView_android_orientation;
        public static int RecyclerView_fastScrollEnabled;
        public static int RecyclerView_fastScrollHorizontalThumbDrawable;
        public static int RecyclerView_fastScrollHorizontalTrackDrawable;
        public static int RecyclerView_fastScrollVerticalThumbDrawable;
        public static int RecyclerView_fastScrollVerticalTrackDrawable;
        public static int RecyclerView_layoutManager;
        public static int RecyclerView_reverseLayout;
        public static int RecyclerView_spanCount;
        public static int RecyclerView_stackFromEnd;
        public static int[] RecyclerView;

        static {
            RecyclerView_android_clipToPadding = 1;
            RecyclerView_android_descendantFocusability = 2;
            RecyclerView_fastScrollEnabled = 3;
            RecyclerView_fastScrollHorizontalThumbDrawable = 4;
            RecyclerView_fastScrollHorizontalTrackDrawable = 5;
            RecyclerView_fastScrollVerticalThumbDrawable = 6;
            RecyclerView_fastScrollVerticalTrackDrawable = 7;
            RecyclerView_layoutManager = 8;
            RecyclerView_reverseLayout = 9;
            RecyclerView_spanCount = 10;
            RecyclerView_stackFromEnd = 11;
            RecyclerView = new int[]{
                    16842948, 16842987, 16842993, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197,
                    2130969486, 2130969924, 2130970179, 2130970197};
        }

        private styleable() {}
    }
}
