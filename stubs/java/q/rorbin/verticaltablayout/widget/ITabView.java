// Stand-in for VerticalTabLayout's ITabView: only the members this app calls.
package q.rorbin.verticaltablayout.widget;

/**
 * A tab of a VerticalTabLayout, with the value types a TabAdapter hands out.
 */
public interface ITabView {

    /** Text of a tab: content, size in sp, and colours for the selected and the normal state. */
    class TabTitle {
        final String content;
        final int textSize;
        final int colorSelected;
        final int colorNormal;

        private TabTitle(Builder b) {
            content = b.content;
            textSize = b.textSize;
            colorSelected = b.colorSelected;
            colorNormal = b.colorNormal;
        }

        public static class Builder {
            private String content = "";
            private int textSize = 16;
            private int colorSelected = 0xFFFF4081;
            private int colorNormal = 0xFF757575;

            public Builder setContent(String content) {
                this.content = content;
                return this;
            }

            public Builder setTextSize(int sp) {
                this.textSize = sp;
                return this;
            }

            public Builder setTextColor(int colorSelected, int colorNormal) {
                this.colorSelected = colorSelected;
                this.colorNormal = colorNormal;
                return this;
            }

            public TabTitle build() {
                return new TabTitle(this);
            }
        }
    }

    /** Icon of a tab; this app gives none. */
    class TabIcon {
    }

    /** Badge of a tab; this app gives none. */
    class TabBadge {
    }
}
