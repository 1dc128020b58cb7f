/*
 * Handles events for the welcome form's fields. Clicks and long clicks run the base handling, then
 * WelcomeController.handleClick. Touch and key events are always reported as consumed. Focus
 * changes swap the hint texts in the username and password fields.
 */
package com.valrenix.form;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.valrenix.base.ViewEventHandler;

public final class HintFocusListener extends ViewEventHandler
{
    public HintFocusListener() {
    }
    
    public HintFocusListener(final WelcomeController controller) {
        super(controller);
    }
    
    @Override
    public final void onClick(final View view) {
        super.onClick(view);
        ((WelcomeController)this.owner).handleClick(view);
    }
    
    @Override
    public final boolean onLongClick(final View view) {
        // Returns the base result, but handleClick runs either way.
        final boolean onLongClick = super.onLongClick(view);
        ((WelcomeController)this.owner).handleClick(view);
        return onLongClick;
    }
    
    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        super.onTouch(view, motionEvent);
        // Returning true marks the touch as consumed, so the view's own touch handling does not
        // run.
        return true;
    }
    
    @Override
    public final boolean onKey(final View view, final int keyCode, final KeyEvent keyEvent) {
        super.onKey(view, keyCode, keyEvent);
        // Returning true consumes every key event, so the view itself does not receive keys
        // through this path.
        return true;
    }
    
    // Clears the hint text on focus and restores it when the field is left empty.
    @Override
    public final void onFocusChange(final View view, final boolean hasFocus) {
        super.onFocusChange(view, hasFocus);
        final WelcomeController controller = (WelcomeController)this.owner;
        if (view == controller.welcomeForm.usernameField) {
            final String text = "" + controller.welcomeForm.usernameField.getText();
            if (hasFocus) {
                // Clears the field only when it holds exactly the hint, so text the user typed is
                // kept.
                if (WelcomeSettings.emailLabel.equals(text)) {
                    controller.welcomeForm.usernameField.setText(new String());
                }
            }
            else if (text.length() == 0) {
                controller.welcomeForm.usernameField.setText(WelcomeSettings.emailLabel);
            }
        }
        else if (view == controller.welcomeForm.passwordField) {
            final String text = "" + controller.welcomeForm.passwordField.getText();
            if (hasFocus) {
                // Clears the password field only when it holds exactly passwordLabel.
                if (WelcomeSettings.passwordLabel.equals(text)) {
                    controller.welcomeForm.passwordField.setText(new String());
                }
            }
            else if (text.length() == 0) {
                controller.welcomeForm.passwordField.setText(WelcomeSettings.passwordLabel);
            }
        }
    }
}
