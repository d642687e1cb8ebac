/*
 * Adapts a list of VideoItem to grid cells. A cell is inflated from video_grid_item only when no
 * view is offered for reuse, and the item at that position then fills the view through its own
 * SetView.
 */
package Classes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.galvevan.vinesaver.vinedownload.R;

import java.util.List;

public class VideoGridAdapter extends ArrayAdapter<VideoItem> {

	public VideoGridAdapter(Context context, int resource, List<VideoItem> items) {
		super(context, resource, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(getContext()).inflate(R.layout.video_grid_item, parent, false);
		}
		// SetView also runs on recycled views, so it has to overwrite everything an earlier item
		// set on the cell.
		getItem(position).SetView(view);
		return view;
	}
}
