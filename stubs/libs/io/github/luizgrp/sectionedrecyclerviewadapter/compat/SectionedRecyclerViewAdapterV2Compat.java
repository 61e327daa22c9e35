// Stand-in for SectionedRecyclerViewAdapter: a small working replacement of the members this app calls.
package io.github.luizgrp.sectionedrecyclerviewadapter.compat;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

/** The adapter under the name this app uses. */
public class SectionedRecyclerViewAdapterV2Compat extends SectionedRecyclerViewAdapter {
}
