// Stand-in for SectionedRecyclerViewAdapter: a small working replacement of the members this app calls.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows its sections one after another. Each added section gets a view type of its own that is
 * never reused, so sections sharing a layout but building different holders never get each
 * other's recycled holders.
 */
public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Section> sections = new ArrayList<>();
    private final Map<Section, Integer> viewTypes = new IdentityHashMap<>();
    private final SparseArray<Section> sectionsByType = new SparseArray<>();
    private int nextViewType;

    /** Appends a section. */
    public void addSection(Section section) {
        sections.add(section);
        if (!viewTypes.containsKey(section)) {
            viewTypes.put(section, nextViewType);
            sectionsByType.put(nextViewType++, section);
        }
    }

    public void removeAllSections() {
        sections.clear();
        viewTypes.clear();
        sectionsByType.clear();
    }

    @Override
    public int getItemCount() {
        // Counts item rows only. The library's adapter also counts each visible section's header
        // and footer rows, and it skips hidden sections; this stub models neither.
        int count = 0;
        for (Section section : sections) {
            count += section.getContentItemsTotal();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return viewTypes.get(sectionAt(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Section section = sectionsByType.get(viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(section.getItemResourceId(), parent, false);
        return section.getItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A position past every section binds nothing here, where the library throws
        // IndexOutOfBoundsException.
        for (Section section : sections) {
            int size = section.getContentItemsTotal();
            if (position < size) {
                section.onBindItemViewHolder(holder, position);
                return;
            }
            position -= size;
        }
    }

    private Section sectionAt(int position) {
        for (Section section : sections) {
            int size = section.getContentItemsTotal();
            if (position < size) {
                return section;
            }
            position -= size;
        }
        throw new IndexOutOfBoundsException("no section at " + position);
    }
}
