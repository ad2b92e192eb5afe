/*
 * Adapts two parallel arrays, captions and icon resource ids, to a grid in which each cell shows
 * one icon and its caption.
 */
package soft.alvena.ghaderi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class Grid extends BaseAdapter {
    private final Context context;
    private final String[] labels;
    private final int[] imgMenu;

    public Grid(Context context, String[] objName, int[] imgName) {
        this.context = context;
        imgMenu = imgName;
        labels = objName;
    }

    @Override
    public int getCount() {

        // The cell count comes from labels alone, so imgMenu needs at least as many entries.
        return labels.length;
    }

    @Override
    public Object getItem(int position) {
        // No item objects or ids are provided; the activity handles clicks by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TextView txtNet;
        ImageView imgNet;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflates R.layout.grid only when no recycled view is given; the text and icon are reset
        // for every position.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grid, null);
        }

        txtNet = convertView.findViewById(R.id.txtNet);
        imgNet = convertView.findViewById(R.id.imgNet);

        imgNet.setImageResource(imgMenu[position]);
        txtNet.setText(labels[position]);
        return convertView;
    }

}
