/*
 * Shows the keys of a string map as a flat list sorted case-insensitively. A tap reports the row
 * position, the key's mapped value and the key itself to the Context, which must implement
 * OnItemClickListener. Keys are copied and sorted once in the constructor, while the item count is
 * read from the map itself.
 */
package com.zendetor.mathsformulasCalc;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class SortedKeyAdapter extends RecyclerView.Adapter {
	/**
	 * Snapshot of the map's keys at construction; labels and click lookups index into it, so the
	 * map must not gain or lose keys afterwards or getItemCount and keys disagree.
	 */
	private ArrayList<String> keys;
	private HashMap<String, String> map;
	private OnItemClickListener listener;
	
	public class ItemViewHolder extends RecyclerView.ViewHolder {
		public TextView label;
		
		public ItemViewHolder(View itemView) {
			super(itemView);
			label = itemView.findViewById(R.id.textview_group);
		}
	}
	
	public interface OnItemClickListener {
		public void onItemClick(int position, String path, String header);
	}
	
	public SortedKeyAdapter(Context context, HashMap<String, String> map) {
		this.listener = (OnItemClickListener) context;
		this.map = map;
		
		keys = new ArrayList<>(map.keySet());
		// compareToIgnoreCase orders by case-folded characters, e.g. "apple" before "Banana"
		// before "cherry", where plain compareTo would put "Banana" first.
		Collections.sort(keys, new Comparator<String>() {
			@Override
			public int compare(String a, String b) {
				return compareKeys(a, b);
			}
			
			public int compareKeys(String a, String b) {
				return a.compareToIgnoreCase(b);
			}
		});
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindItemViewHolder((ItemViewHolder) holder, position);
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createItemViewHolder(parent, viewType);
	}
	
	public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
		final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View view = inflater.inflate(R.layout.list_item_child, parent, false);
		
		// So that we have access to the position of the item in the holder
		final ItemViewHolder holder = new ItemViewHolder(view);
		
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Resolved at click time so a recycled holder reports its current row; a tap
				// during pending layout changes yields NO_POSITION and is dropped.
				int position = holder.getAdapterPosition();
				if (position != RecyclerView.NO_POSITION) {
					String header = keys.get(position);
					listener.onItemClick(position, map.get(header), header);
				}
			}
		});
		return holder;
	}
	
	public void bindItemViewHolder(ItemViewHolder holder, int position) {
		//use the index position in the list passed to the adapter for sorted order
		holder.label.setText(keys.get(position));
	}
	
	@Override
	public int getItemCount() {
		// Counts the live map, not the keys snapshot; the two agree only while the map keeps the
		// key set it had at construction.
		return map.size();
	}
}
