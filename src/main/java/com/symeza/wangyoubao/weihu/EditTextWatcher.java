package com.symeza.wangyoubao.weihu;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.config.DensityUtil;

public final class EditTextWatcher implements TextWatcher
{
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
    // Both tags must already be set as Integers on the EditText, or the cast throws here.
    int childId = ((Integer)this.editText.getTag(childKey)).intValue();
    int groupKey = com.symeza.wangyoubao.R.id.IDgroup;
    int groupId = ((Integer)this.editText.getTag(groupKey)).intValue();
    Object value;
    // Type 0 stores a float, every other type stores the raw text
    if (this.type == 0)
      value = Float.valueOf(DensityUtil.parseFloat(editable.toString(), 0.0F));
    else
      value = editable.toString();
    // Every edit starts its own thread, so saves for the same field can overlap and finish in any
    // order.
    SaveFieldThread thread = new SaveFieldThread(this, groupId, childId, value);
    thread.start();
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
