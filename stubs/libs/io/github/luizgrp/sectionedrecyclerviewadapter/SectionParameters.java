// Stand-in for SectionedRecyclerViewAdapter: a small working replacement of the members this app calls.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import androidx.annotation.LayoutRes;

/** The layouts a {@link Section} inflates; this app gives only the item layout. */
public final class SectionParameters {

    final int itemResourceId;

    private SectionParameters(Builder builder) {
        itemResourceId = builder.itemResourceId;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private int itemResourceId;

        private Builder() {
        }

        public Builder itemResourceId(@LayoutRes int itemResourceId) {
            this.itemResourceId = itemResourceId;
            return this;
        }

        public SectionParameters build() {
            return new SectionParameters(this);
        }
    }
}
