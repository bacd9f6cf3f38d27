/*
 * Turns each finished edit of a list-row text field into a background database save. The row's
 * group and child ids come from two Integer tags on the EditText. The text is converted according
 * to the field type, and a SaveFieldThread carrying these values is queued on one static
 * single-thread executor shared by all watchers.
 */
package com.symeza.wangyoubao.weihu;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.config.DensityUtil;

public final class EditTextWatcher implements TextWatcher
{
  private static final ExecutorService SAVE_EXECUTOR = Executors.newSingleThreadExecutor();

  private EditText editText = null;
  Context context;
  int type;

  public EditTextWatcher(Context context, EditText editText, int type)
  {
    this.editText = editText;
    this.context = context;
    this.type = type;
  }

  @Override
  public final void afterTextChanged(Editable editable)
  {
    int childKey = R.id.IDchild;
    // Both tags must be set as Integer before the user can type, because a missing tag makes this
    // unboxing throw NullPointerException.
    int childId = ((Integer)this.editText.getTag(childKey)).intValue();
    int groupKey = com.symeza.wangyoubao.R.id.IDgroup;
    int groupId = ((Integer)this.editText.getTag(groupKey)).intValue();
    Object value;
    // Type 0 stores a float, every other type stores the raw text
    if (this.type == 0)
      value = Float.valueOf(DensityUtil.parseFloat(editable.toString(), 0.0F));
    else
      value = editable.toString();
    // Saves run one at a time on a shared worker, in the order the edits were made.
    SaveFieldThread thread = new SaveFieldThread(this, groupId, childId, value);
    // SaveFieldThread is only run as a Runnable here, so its run method executes on the executor's
    // worker thread and is never started as its own thread.
    SAVE_EXECUTOR.execute(thread);
  }

  @Override
  public final void beforeTextChanged(CharSequence sequence, int start, int count, int after)
  {
  }

  @Override
  public final void onTextChanged(CharSequence sequence, int start, int before, int count)
  {
  }
}
