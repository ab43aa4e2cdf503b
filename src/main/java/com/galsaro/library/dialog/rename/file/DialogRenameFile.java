package com.galsaro.library.dialog.rename.file;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

/**
 * A dialog (a translucent activity) to rename a file. Started with the file's name in
 * {@link #EXTRA_FILENAME} and its id in {@link #EXTRA_ID}; the result goes to the listener held by
 * {@link RenameFileEventManager}: onEmpty, onMax(limit), or onRename(new name, id).
 */
public class DialogRenameFile extends AppCompatActivity {

    public static final String EXTRA_FILENAME = "com.galsaro.library.dialog.rename.file.FILENAME";
    public static final String EXTRA_ID = "com.galsaro.library.dialog.rename.file.ID";
    /** The longest name accepted, in characters. */
    public static final int MAX_LENGTH = 50;

    private AlertDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String fileName = getIntent().getStringExtra(EXTRA_FILENAME);
        final String id = getIntent().getStringExtra(EXTRA_ID);
        final EditText editText = new EditText(this);
        editText.setId(android.R.id.edit);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setSingleLine(true);
        editText.setText(fileName);
        // The part before the extension is selected, so typing replaces the name only.
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        editText.setSelection(0, dot > 0 ? dot : editText.length());
        mDialog = new AlertDialog.Builder(this)
                .setTitle("重命名")
                .setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                })
                .create();
        mDialog.show();
        // Set after show, so an empty or too long name keeps the dialog open.
        mDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = editText.getText().toString().trim();
                RenameFileEvent listener = RenameFileEventManager.getEventListener();
                if (name.isEmpty()) {
                    if (listener != null) {
                        listener.onEmpty();
                    }
                } else if (name.length() > MAX_LENGTH) {
                    if (listener != null) {
                        listener.onMax(MAX_LENGTH);
                    }
                } else {
                    if (listener != null) {
                        listener.onRename(name, id);
                    }
                    mDialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        mDialog.setOnDismissListener(null);
        mDialog.dismiss();
        super.onDestroy();
    }
}
