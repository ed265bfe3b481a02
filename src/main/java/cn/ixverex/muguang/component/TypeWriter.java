package cn.ixverex.muguang.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView which simulates a typewriter.
 * Usage: set string you want to typing on the view by calling "typeText".
 */
public class TypeWriter
  extends TextView {
  private TypewriterHandler engine;

  public TypeWriter(Context context) {
    super(context);
  }

  public TypeWriter(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Empty or null text is set directly, without the typing engine.
   */
  public void typeText(CharSequence text) {
    if (TextUtils.isEmpty(text)) {
      if (this.engine != null) {
        engine.setText(text);
      }
      setText(text);
    } else {
      if (this.engine == null) {
        this.engine = new TypewriterHandler(this);
      }
      // Passing the text already being typed does not restart typing.
      if (!text.equals(engine.getText())) {
        engine.setText(text);
        engine.startTyping();
      }
    }
  }
}
