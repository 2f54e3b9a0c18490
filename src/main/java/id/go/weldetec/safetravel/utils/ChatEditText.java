/*
 * EditText that clears its content whenever it holds only whitespace; text containing any other
 * character is left as typed.
 */
package id.go.weldetec.safetravel.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class ChatEditText extends EditText {
    public ChatEditText(Context context) {
        super(context);
    }

    public ChatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Don't allow input consisting only of whitespace
        if (text.toString().length()>0){
            if (text.toString().trim().isEmpty()){
                setText("");
            }
        }
    }
}
