/*
 * Binds the FileInfo list to file_row views. Entries whose data is "Folder" get a folder
 * background and no check box; files get a check box plus an image thumbnail or a type icon. Rows
 * are reused through a ViewHolder kept in the view's tag. Each row's check state is read from the
 * FileInfo's choosed flag, so the activity changes the model and then calls notifyDataSetChanged.
 */
package com.ralvelia.oa.android.ui.choosefiles;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.util.CommonUtil;
import com.ralvelia.oa.android.util.ImageUtil;

import java.util.List;

public class ChooseFileAdapter extends BaseAdapter {
    private Context mcontent;

    private List<FileInfo> list;

    private LayoutInflater inflater = null;
    /**
     * Scratch field that each getView call overwrites before using it.
     */
    ViewHolder holder = null;

    public ChooseFileAdapter(Context c, List<FileInfo> list) {
        mcontent = c;
        this.list = list;
        inflater = LayoutInflater.from(mcontent);
    }

    class ViewHolder {
        private TextView tv_name;
        private ImageView imageView;
        private CheckBox cb;
    }

    @Override
    public int getCount() {
        // Returns 0 for a null or empty list.
        if (list != null && list.size() > 0) {
            return list.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (list != null && list.size() > position) {
            return list.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.file_row, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_file_name);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_file_icon);
            holder.cb = (CheckBox) convertView.findViewById(R.id.cb_file);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        FileInfo fileInfo = list.get(position);

        if (fileInfo != null) {
            String fileType;
            // Clears any thumbnail left over from a recycled row before the new entry is bound.
            holder.imageView.setImageDrawable(null);
            if (fileInfo.getData().equalsIgnoreCase("Folder")) {
                holder.imageView.setBackgroundResource(R.drawable.file_bg);
                holder.cb.setVisibility(View.GONE);
            } else {
                holder.cb.setVisibility(View.VISIBLE);
                // The whole file name in lower case is passed as the type to both isImage and
                // getFileIconDrawable.
                fileType = fileInfo.getName().toLowerCase();
                if (CommonUtil.isImage(fileType)) {
                    Bitmap bm = ImageUtil.getImageThumbnail(fileInfo.getPath(), 40, 50);
                    holder.imageView.setImageBitmap(bm);
                } else {
                    holder.imageView.setBackgroundResource(CommonUtil.getFileIconDrawable(fileType));
                }
            }

        }
        // Set on every bind so that a recycled row does not keep another entry's check state.
        holder.cb.setChecked(list.get(position).getChoosed());
        holder.tv_name.setText(list.get(position).getName());

        return convertView;
    }
}
