/*
 * Creates, configures and immediately shows progress dialogs with a horizontal bar. Every static
 * factory passes defaults down the chain showSimple, showIndeterminate, showCancelable and
 * showFull, and the show overloads, which hide ProgressDialog's static show methods with the same
 * signatures, forward to these. Only showFull builds the dialog.
 */
package de.daldara.tools.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/** Abwandlung von ProgressDialog mit horizontalem Fortschrittsbalken.
 */
public class MyCountingProgressDialog extends ProgressDialog {
	
	/**
	 * Standard-Dialog
	 */
  public static ProgressDialog show(Context app, CharSequence title, CharSequence text) {
    // Ends in showFull with indeterminate false, not cancelable and no cancel listener.
    return MyCountingProgressDialog.showSimple(app, title, text);
  }

  /**
   * Dialog mit variabler Fortschrittsanzeige
   */
  public static ProgressDialog show(Context app, CharSequence title, CharSequence text, boolean indeterminate) {
    return MyCountingProgressDialog.showIndeterminate(app, title, text, indeterminate);
  }

  /**
   * Cancelable-Dialog
   */
  public static ProgressDialog show(Context app, CharSequence title, CharSequence text, boolean indeterminate, boolean cancelable) {
    return MyCountingProgressDialog.showCancelable(app, title, text, indeterminate, cancelable);
  }

  /**
   * Vollstaeandiger Dialog
   */
  public static ProgressDialog show(Context app, CharSequence title, CharSequence text, boolean indeterminate, boolean cancelable, DialogInterface.OnCancelListener onCancelListener) {
    return MyCountingProgressDialog.showFull(app, title, text, indeterminate, cancelable, onCancelListener);
  }

  public MyCountingProgressDialog(Context context) {
	  super(context);
  }

  
  /**
   * Standard-Dialog
   */
  public static MyCountingProgressDialog showSimple(Context app, CharSequence title, CharSequence text) {
    // With indeterminate false the bar shows the values given to setProgress rather than a running
    // animation.
    return MyCountingProgressDialog.showIndeterminate(app, title, text, false);
  }
  
  
  /**
   * Dialog mit variabler Fortschrittsanzeige
   */
  public static MyCountingProgressDialog showIndeterminate(Context app, CharSequence title, CharSequence text, boolean indeterminate) {
    // The dialog cannot be cancelled and has no cancel listener unless showCancelable or showFull
    // is used.
    return MyCountingProgressDialog.showFull(app, title, text, indeterminate, false, null);
  }
  
  
  /**
   * Cancelable-Dialog
   */
  public static MyCountingProgressDialog showCancelable(Context app, CharSequence title, CharSequence text, boolean indeterminate, boolean cancelable) {
    return MyCountingProgressDialog.showFull(app, title, text, indeterminate, cancelable, null);
  }
  
  
  /**
   * Vollstaeandiger Dialog
   * @return Generierter MyCountingProgressDialog
   */
  public static MyCountingProgressDialog showFull(Context app, CharSequence title, CharSequence text, boolean indeterminate, boolean cancelable, DialogInterface.OnCancelListener onCancelListener) {
    MyCountingProgressDialog myCountingProgressDialog = new MyCountingProgressDialog(app);
    myCountingProgressDialog.setCancelable(cancelable);
    myCountingProgressDialog.setIndeterminate(indeterminate);
    myCountingProgressDialog.setMessage(text);
    // From the shorter factories this is null, so cancelling runs no callback.
    myCountingProgressDialog.setOnCancelListener(onCancelListener);
    // The counted bar starts empty; later setProgress calls fill it.
    myCountingProgressDialog.setProgress(0);
    // The style is set before show(), because ProgressDialog chooses between its horizontal and
    // spinner layout when the dialog is first created.
    myCountingProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    myCountingProgressDialog.setTitle(title);
    // The dialog is already on screen when it is returned, so the caller must keep the reference
    // to update and dismiss it.
    myCountingProgressDialog.show();
    return myCountingProgressDialog;
  }
}
