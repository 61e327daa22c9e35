// Stand-in for SectionedRecyclerViewAdapter: a small working replacement of the members this app calls.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Shows its sections one after another. Each added section gets view types of its own that are
 * never reused, so sections sharing a layout but building different holders never get each
 * other's recycled holders.
 */
public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Map<String, Section> sections = new LinkedHashMap<>();
    private final Map<Section, Integer> viewTypes = new IdentityHashMap<>();
    private final SparseArray<Section> sectionsByType = new SparseArray<>();
    private int nextViewType;

    /** Appends a section; returns the tag it is kept under. */
    public String addSection(Section section) {
        String tag = UUID.randomUUID().toString();
        sections.put(tag, section);
        if (!viewTypes.containsKey(section)) {
            viewTypes.put(section, nextViewType);
            sectionsByType.put(nextViewType++, section);
        }
        return tag;
    }

    public void removeAllSections() {
        sections.clear();
        viewTypes.clear();
        sectionsByType.clear();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Section section : sections.values()) {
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
        for (Section section : sections.values()) {
            int size = section.getContentItemsTotal();
            if (position < size) {
                section.onBindItemViewHolder(holder, position);
                return;
            }
            position -= size;
        }
    }

    private Section sectionAt(int position) {
        for (Section section : sections.values()) {
            int size = section.getContentItemsTotal();
            if (position < size) {
                return section;
            }
            position -= size;
        }
        throw new IndexOutOfBoundsException("no section at " + position);
    }
}
