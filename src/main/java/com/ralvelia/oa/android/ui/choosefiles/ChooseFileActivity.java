/*
 * Lets the user browse storage, starting from the parent of the external storage directory, and
 * tick files; it returns their absolute paths. Paths passed in through the FILES_CHOOSED extra
 * seed fileSelected, the one list that the chips panel, the list check boxes and the confirm count
 * all read and change. fill lists one folder, rebuilds dirs and the adapter, and sets a click
 * listener that either opens a folder or toggles a file. Confirm returns fileSelected under
 * CHOOSE_FILE; back moves up one level or finishes.
 */
package com.ralvelia.oa.android.ui.choosefiles;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.util.CommonUtil;
import com.ralvelia.oa.android.util.FileUtil;
import com.ralvelia.oa.android.util.StringUtil;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChooseFileActivity extends Activity {
    /**
     * The fixed starting folder; fill compares folder names against it to decide the root-only
     * behaviour.
     */
    private File rootFile;
    private File currentFolder; // 当前目录
    private FileFilter fileFilter; // 文件过滤

    /**
     * The current folder's entries, folders first and then files. The adapter is given this same
     * list object, so a click position indexes it directly.
     */
    private List<FileInfo> dirs;
    private ChooseFileAdapter adapter;
    private ListView listView; // 文件列表
    private TextView tv_title; // 文件路径标识栏
    private Button btn_confirm; // 确认按钮

    public static final String CHOOSE_FILE = "CHOOSE_FILE";
    public static final String FILES_CHOOSED = "FILES_CHOOSED"; // 已经选中的文件
    /**
     * Absolute paths in the order they were ticked. Toggling a file off removes the first equal
     * path.
     */
    private ArrayList<String> fileSelected = new ArrayList<String>(); // 文件列表
    /**
     * When true, confirm refuses to return an empty selection.
     */
    private boolean isFromCase = false;
    private LinearLayout selectFileListLl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_file);
        isFromCase = getIntent().getBooleanExtra("isFromCase", false);
        fileSelected.addAll(getIntent().getStringArrayListExtra(FILES_CHOOSED));

        selectFileListLl = (LinearLayout) findViewById(R.id.select_file_list);
        if (fileSelected != null && fileSelected.size() > 0) {
            selectFileListLl.setVisibility(View.VISIBLE);
            LinearLayout filelistLayout = (LinearLayout) findViewById(R.id.select_file_listview);
            initHasSelectFileView(filelistLayout);
        }
        listView = (ListView) findViewById(R.id.lv_choose_file);
        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);

        findViewById(R.id.btn_back).setOnClickListener(clickListener);

        findViewById(R.id.btn_confirm).setOnClickListener(clickListener);

        rootFile = Environment.getExternalStorageDirectory().getParentFile(); // 获取SD卡目录的上级目录
        currentFolder = rootFile; // 初始化当前目录
        fill(currentFolder); // 列出当前目录中所有文件或文件夹

    }

    /**
     * Adds one row per chosen path, showing its name and type icon, with a delete button tagged
     * with the path. Deleting removes the path and its row and updates the count. When the list
     * becomes empty, a "暂无" placeholder row is added.
     */
    private void initHasSelectFileView(final ViewGroup parentView) {
        for (final String item : fileSelected) {
            final View view = getLayoutInflater().inflate(R.layout.activity_choose_file_sel_item, null);
            TextView fileNameTv = (TextView) view.findViewById(R.id.file_name_tv);
            fileNameTv.setText(FileUtil.getFileName(item)); // 设置文件名称
            int iconResId = CommonUtil.getFileIconDrawable(StringUtil.getFileType(item));
            Drawable iconDrawable = getResources().getDrawable(iconResId);
            fileNameTv.setCompoundDrawablesWithIntrinsicBounds(iconDrawable, null, null, null);
            fileNameTv.setCompoundDrawablePadding(10);

            Button delBtn = (Button) view.findViewById(R.id.file_del_btn);
            delBtn.setTag(item);
            delBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is the path String, so this removes the first equal entry from the
                    // list.
                    fileSelected.remove(v.getTag());
                    parentView.removeView((View) v.getParent());
                    btn_confirm.setText("确定（" + fileSelected.size() + "）");
                    if (fileSelected.size() == 0) {
                        // 显示暂无提示
                        TextView tipItem = new TextView(ChooseFileActivity.this);
                        tipItem.setText("暂无");
                        tipItem.setTextColor(getResources().getColor(R.color.black));
                        tipItem.setPadding(10, 10, 10, 10);
                        parentView.addView(tipItem);
                    }
                }
            });
            parentView.addView(view);
        }

    }

    /**
     * 将搜索到的文件放到ListView中显示
     */
    private void fill(File f) {
        btn_confirm.setText("确定（" + fileSelected.size() + "）");
        tv_title.setText(f.getName()); // 显示文件路径

        // 列出父文件中所有文件或文件夹
        File[] files = null;
        if (fileFilter != null) { // 若文件或文件夹过滤不为空
            files = f.listFiles(fileFilter); // 列出所有通过过滤的文件或文件夹
        } else files = f.listFiles();
        // File.listFiles returns null when the path is not a readable directory, so the listing
        // falls back to an empty one after the toast.
        if (files == null) { // 目录无法读取
            Toast.makeText(ChooseFileActivity.this, "无法读取该目录", Toast.LENGTH_SHORT).show();
            files = new File[0];
        }

        dirs = new ArrayList<FileInfo>();
        List<FileInfo> files_ = new ArrayList<FileInfo>();
        try {
            for (File file : files) {
                // 根目录下显示已选文件列表，并跳过空文件夹
                if (rootFile.getName().equals(f.getName())) {
                    if (fileSelected.size() > 0) {
                        selectFileListLl.setVisibility(View.VISIBLE);
                    }else {
                        selectFileListLl.setVisibility(View.GONE);
                    }
                    if (file.isDirectory() && (file.listFiles() == null || file.listFiles().length == 0)) { // 跳过空文件夹
                        continue;
                    }
                } else {
                    selectFileListLl.setVisibility(View.GONE);
                }

                // Hidden folders fall through to the else branch, where the isHidden check also
                // excludes them.
                if (file.isDirectory() && !file.isHidden()) { // 若文件为文件夹
                    dirs.add(new FileInfo(file.getName(), "Folder", file.getAbsolutePath(), true, false, false));
                } else {
                    if (!file.isHidden()) { // 若文件不为隐藏文件
                        // Files already in fileSelected are marked as chosen, so their check boxes
                        // stay ticked when the folder is listed again.
                        if (isChoosed(file.getAbsolutePath())) // 若文件已经被选中
                            files_.add(new FileInfo(file.getName(), "fileSize: " + file.length(),
                                    file.getAbsolutePath(), false, false, true));
                        else files_.add(new FileInfo(file.getName(), "fileSize: " + file.length(),
                                file.getAbsolutePath(), false, false, false));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Folders and files are sorted separately by FileInfo's own ordering, and the files are
        // then appended, so every folder comes before every file.
        Collections.sort(dirs);
        Collections.sort(files_);
        dirs.addAll(files_);

        adapter = new ChooseFileAdapter(ChooseFileActivity.this, dirs);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FileInfo fileInfo = dirs.get(position);
                if (fileInfo.isFolder() || fileInfo.isParent()) { // 若选择项为文件夹
                    currentFolder = new File(fileInfo.getPath());
                    fill(currentFolder);
                } else { // 若选择项为文件
                    // The new check state is also written into the FileInfo, so the
                    // notifyDataSetChanged rebind keeps it.
                    CheckBox cb = (CheckBox) view.findViewById(R.id.cb_file);
                    cb.toggle(); // 切换CheckBox的状态（选中/未选中）
                    dirs.get(position).setChoosed(cb.isChecked()); // 记录CheckBox的选中状态
                    adapter.notifyDataSetChanged();
                    if (!cb.isChecked()) { // 若文件未被选中，则在已选列表中移除该项
                        for (int i = 0; i < fileSelected.size(); i++) {
                            if (fileSelected.get(i).equals(dirs.get(position).getPath())) {
                                fileSelected.remove(i);
                                break;
                            }
                        }
                    } else { // 若文件被选中，则在已选列表中添加该项
                        fileSelected.add(dirs.get(position).getPath());
                    }
                    btn_confirm.setText("确定（" + fileSelected.size() + "）");
                }
            }
        });
    }

    /**
     * 判断文件是否被选中
     *
     * @param path
     * @return
     */
    private boolean isChoosed(String path) {
        // Exact, case-sensitive string comparison of paths, scanning the whole list.
        for (int i = 0; i < fileSelected.size(); i++) {
            if (fileSelected.get(i).equals(path))
                return true;
        }
        return false;
    }

    /**
     * 返回与确认按钮的点击事件
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_back:
                    backAction();
                    break;
                case R.id.btn_confirm:
                    // An empty selection is returned unless isFromCase is set.
                    if (fileSelected.size() == 0 && isFromCase) {
                        Toast.makeText(ChooseFileActivity.this, "请选择文件", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra(CHOOSE_FILE, fileSelected);
                    // Result code 0 has the same value as Activity.RESULT_CANCELED; the paths
                    // travel in the intent under CHOOSE_FILE.
                    setResult(0, intent);
                    finish();
                    break;
            }
        }
    };

    private void backAction() {
        // Finishes when the current folder has the external storage directory's name or has no
        // parent. Otherwise it moves up one level. Example: from a folder one level below the
        // filesystem root, moving up reaches the root, whose getParent is null, so the activity
        // finishes instead of listing it.
        if (currentFolder.getName().equals(Environment.getExternalStorageDirectory().getName())
                || currentFolder.getParentFile() == null) { // 在SD卡根目录目录下
            finish();
        } else { // 若不是在SD卡根目录下
            currentFolder = currentFolder.getParentFile(); // 回到当前文件夹父目录
            if (currentFolder.getParent() == null) { // 若已到文件系统根目录则结束activity
                finish();
            } else {
                fill(currentFolder); // 列出文件夹父目录中的所有文件
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled only by backAction; super is not called, so the default back
        // handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backAction();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
