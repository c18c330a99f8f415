/*
 * Fills search-result grid cells from grid_item. Each cell gets the result's name and, through the
 * BitmapLoader, its image, and cells the grid offers are reused.
 */
package cdv.cq.mobilestation.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cdv.cq.mobilestation.R;
import cdv.cq.mobilestation.entity.SearchResult;
import image.loader.core.BitmapLoader;

import java.util.List;

/** The search results' grid cells: each result's picture (through the loader) and name. */
public class SearchResultAdapter extends BaseAdapter {

	private final Context context;
	private final List results;
	/**
	 * The loader comes from the caller, so one BitmapLoader can serve several adapters.
	 */
	private final BitmapLoader loader;

	public SearchResultAdapter(Context context, List results, BitmapLoader loader) {
		this.context = context;
		this.results = results;
		this.loader = loader;
	}

	@Override
	public int getCount() {
		return results.size();
	}

	@Override
	public Object getItem(int position) {
		return results.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A cell is inflated only when none is offered for reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false);
		}
		// Every entry must be a SearchResult, or this cast throws ClassCastException.
		SearchResult result = (SearchResult) results.get(position);
		((TextView) convertView.findViewById(R.id.grid_item_name)).setText(result.getName());
		// The reused cell's ImageView is handed to the loader together with this result's image.
		loader.display(result.getImage(), (ImageView) convertView.findViewById(R.id.grid_item_image));
		return convertView;
	}
}
