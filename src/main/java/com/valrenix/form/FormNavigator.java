/*
 * Routes the user between the store's activities. Each time a form reports it is ready, the code
 * of its selected item decides which activity starts next. The close and exit commands finish
 * every form of a known type and end the process.
 */
package com.valrenix.form;

import android.content.Intent;

import com.valrenix.base.ItemInfo;
import com.valrenix.base.LocalizedStrings;
import com.valrenix.base.ModuleForm;
import com.valrenix.base.FormHost;
import com.valrenix.main.Midlet;

import java.util.Vector;

/**
 * Navigates between the store's forms.
 */
public final class FormNavigator extends FormHost {
  private SplashForm splashForm;
  private WelcomeForm welcomeForm;
  private CategoryForm categoryForm;
  private DetailForm detailForm;
  private SearchForm searchForm;
  private AppsForm appsForm;
  private Midlet midlet;

  public FormNavigator(Midlet midlet) {
    // Runs the no-argument constructor first, so finish() is called before midlet is set.
    this();
    this.midlet = midlet;
  }

  public FormNavigator() {
    super();
    finish();
  }

  /**
   * Scans the host's form list and keeps the last form seen of each type in its field, then
   * finishes each one found.
   */
  private synchronized void exitApp() {
    // Retrieve all forms
    Vector forms = super.getForms();
    for (int i = 0; i < forms.size(); i++) {
      ModuleForm form = (ModuleForm) forms.elementAt(i);
      if (form instanceof SplashForm) {
        splashForm = (SplashForm) form;
      } else if (form instanceof WelcomeForm) {
        welcomeForm = (WelcomeForm) form;
      } else if (form instanceof CategoryForm) {
        categoryForm = (CategoryForm) form;
      } else if (form instanceof DetailForm) {
        detailForm = (DetailForm) form;
      } else if (form instanceof SearchForm) {
        searchForm = (SearchForm) form;
      } else if (form instanceof AppsForm) {
        appsForm = (AppsForm) form;
      }
    }

    // Close all forms as necessary
    if (splashForm != null) {
      splashForm.finish();
    }
    if (welcomeForm != null) {
      welcomeForm.finish();
    }
    if (categoryForm != null) {
      categoryForm.finish();
    }
    if (detailForm != null) {
      detailForm.finish();
    }
    if (searchForm != null) {
      searchForm.finish();
    }
    if (appsForm != null) {
      appsForm.finish();
    }

    // Ends the process with status 1 after the forms are finished, so nothing after exitApp in
    // onFormReady runs.
    System.exit(1);
  }

  /**
   * Synchronized like exitApp, so two forms reporting at once are routed one after the other. A
   * null form is ignored; otherwise getView supplies the item whose code picks the route.
   */
  @Override
  public final synchronized void onFormReady(ModuleForm form) {
    // Check input form
    if (form == null) {
      return;
    }

    // Retrieve the selected item
    ItemInfo selected = form.getView();

    // Check input form
    if (form instanceof WelcomeForm) {
      String command = selected.getCode();
      // Register or login goes to SplashForm, submit or back goes to CategoryForm, and close or
      // exit quits. Any other code starts nothing.
      if (LocalizedStrings.registerCommand.equals(command)
          || LocalizedStrings.loginCommand.equals(command)) {
        Intent intent = new Intent(form, SplashForm.class);
        form.startActivity(intent);
      } else if (LocalizedStrings.submitCommand.equals(command)
          || LocalizedStrings.backCommand.equals(command)) {
        Intent intent = new Intent(form, CategoryForm.class);
        form.startActivity(intent);
      } else if (LocalizedStrings.closeCommand.equals(command)
          || LocalizedStrings.exitCommand.equals(command)) {
        exitApp();
      }

    } else if (form instanceof CategoryForm) {
      String command = selected.getCode();
      // Search, my apps, account and exit have their own targets. Any other code opens DetailForm.
      if (LocalizedStrings.searchCommand.equals(command)) {
        Intent intent = new Intent(form, SearchForm.class);
        form.startActivity(intent);
      } else if (LocalizedStrings.myAppsCommand.equals(command)) {
        Intent intent = new Intent(form, AppsForm.class);
        form.startActivity(intent);
      } else if (LocalizedStrings.accountCommand.equals(command)) {
        Intent intent = new Intent(form, WelcomeForm.class);
        form.startActivity(intent);
      } else if (LocalizedStrings.exitCommand.equals(command)) {
        exitApp();
      } else {
        Intent intent = new Intent(form, DetailForm.class);
        form.startActivity(intent);
      }

    } else if (form instanceof DetailForm) {
      String command = selected.getCode();
      // The download command starts no activity here. Back returns to the activity class given by
      // getFormClass.
      if (LocalizedStrings.downloadCommand.equals(command)) {
      } else if (LocalizedStrings.backCommand.equals(command)) {
        Intent intent = new Intent(form, getFormClass());
        form.startActivity(intent);
      }

    } else if (form instanceof SearchForm) {
      String command = selected.getCode();
      // The search command starts no activity. Back goes to CategoryForm, and any other code opens
      // DetailForm.
      if (LocalizedStrings.searchCommand.equals(command)) {
      } else if (LocalizedStrings.backCommand.equals(command)) {
        Intent intent = new Intent(form, CategoryForm.class);
        form.startActivity(intent);
      } else {
        Intent intent = new Intent(form, DetailForm.class);
        form.startActivity(intent);
      }

    } else if (form instanceof AppsForm) {
      String command = selected.getCode();
      // Same routing as the search form, with update as the command that starts nothing.
      if (LocalizedStrings.updateCommand.equals(command)) {
      } else if (LocalizedStrings.backCommand.equals(command)) {
        Intent intent = new Intent(form, CategoryForm.class);
        form.startActivity(intent);
      } else {
        Intent intent = new Intent(form, DetailForm.class);
        form.startActivity(intent);
      }

    } else if (form instanceof SplashForm) {
      // The splash form always leads to CategoryForm, whatever its selected code.
      Intent intent = new Intent(form, CategoryForm.class);
      form.startActivity(intent);
    }

    // Reached by every non-null form unless exitApp has ended the process, so the base class hears
    // of each ready form after the next activity is started.
    super.onFormReady(form);
    return;
  }
}
