/*
 * Application object that allows one instance, registers six form classes by name and with a
 * single shared navigator, and holds session and login state. On create it deletes leftover .apk
 * files, binds the store to "cs.dat" the first time, and restores language, username, password,
 * pass and app from it. Setters copy values into that loaded table so a later save persists them.
 * It also writes downloaded packages to private storage and launches the system installer on them.
 */
package com.valrenix.main;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.valrenix.R;
import com.valrenix.base.FormRegistry;
import com.valrenix.base.FormHost;
import com.valrenix.form.AppsForm;
import com.valrenix.form.CategoryForm;
import com.valrenix.form.DetailForm;
import com.valrenix.form.FormNavigator;
import com.valrenix.form.SearchForm;
import com.valrenix.form.SplashForm;
import com.valrenix.form.WelcomeForm;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Hashtable;
import java.util.Vector;

public class Midlet extends Application {

  private static Midlet instance;

  private String username;
  private String password;
  private String pass;

  private String app;

  private String sessionId;
  private String language;

  private final String token = null;
  private final String deviceId = null;

  /**
   * Shared singletons, taken when the object is built.
   */
  private KeyValueStore cache = KeyValueStore.getInstance();

  private Codec codec = Codec.getInstance();

  private FormRegistry registry = FormRegistry.getInstance();

  private Hashtable params;

  public Midlet() throws Exception { super();

    // only a single application instance is allowed
    if(instance != null) throw new Exception(); instance = this;

    // Names map to form classes; each class is then bound to the same navigator.
    registry.put("Splash", SplashForm.class);
    registry.put("Welcome", WelcomeForm.class);
    registry.put("Category", CategoryForm.class);
    registry.put("Search", SearchForm.class);
    registry.put("Detail", DetailForm.class);
    registry.put("Apps", AppsForm.class);

    FormNavigator navigator = new FormNavigator(this);
    registry.register(SplashForm.class, navigator);
    registry.register(WelcomeForm.class, navigator);
    registry.register(CategoryForm.class, navigator);
    registry.register(SearchForm.class, navigator);
    registry.register(DetailForm.class, navigator);
    registry.register(AppsForm.class, navigator);
  }

  public static Midlet getInstance() { return instance; }

  public final KeyValueStore getCache() { return cache; }

  /**
   * Fills the caller's table with localized strings keyed by resource name, overwriting keys
   * already present, then returns the host registered for the class.
   */
  public final FormHost buildScreen(Class formClass, Hashtable strings) {

    strings.put("CMD_ACCOUNT", getResources().getString(R.string.CMD_ACCOUNT));
    strings.put("CMD_APPLY", getResources().getString(R.string.CMD_APPLY));
    strings.put("CMD_BACK", getResources().getString(R.string.CMD_BACK));
    strings.put("CMD_CANCEL", getResources().getString(R.string.CMD_CANCEL));
    strings.put("CMD_CATEGORY", getResources().getString(R.string.CMD_CATEGORY));
    strings.put("CMD_CHOICE", getResources().getString(R.string.CMD_CHOICE));
    strings.put("CMD_CLOSE", getResources().getString(R.string.CMD_CLOSE));
    strings.put("CMD_COMMENT", getResources().getString(R.string.CMD_COMMENT));
    strings.put("CMD_DELETE", getResources().getString(R.string.CMD_DELETE));
    strings.put("CMD_DONE", getResources().getString(R.string.CMD_DONE));
    strings.put("CMD_DOWN", getResources().getString(R.string.CMD_DOWN));

    strings.put("CMD_EVENT", getResources().getString(R.string.CMD_EVENT));
    strings.put("CMD_EXIT", getResources().getString(R.string.CMD_EXIT));
    strings.put("CMD_FREE", getResources().getString(R.string.CMD_FREE));
    strings.put("CMD_INFO", getResources().getString(R.string.CMD_INFO));
    strings.put("CMD_INVITE", getResources().getString(R.string.CMD_INVITE));

    strings.put("CMD_JOIN", getResources().getString(R.string.CMD_JOIN));
    strings.put("CMD_LOCK", getResources().getString(R.string.CMD_LOCK));
    strings.put("CMD_LOGIN", getResources().getString(R.string.CMD_LOGIN));
    strings.put("CMD_MYAPPS", getResources().getString(R.string.CMD_MYAPPS));
    strings.put("CMD_MYCHOICE", getResources().getString(R.string.CMD_MYCHOICE));

    strings.put("CMD_MYVOTE", getResources().getString(R.string.CMD_MYVOTE));
    strings.put("CMD_NEW", getResources().getString(R.string.CMD_NEW));
    strings.put("CMD_OK", getResources().getString(R.string.CMD_OK));
    strings.put("CMD_OPTION", getResources().getString(R.string.CMD_OPTION));
    strings.put("CMD_PAID", getResources().getString(R.string.CMD_PAID));

    strings.put("CMD_PHONE", getResources().getString(R.string.CMD_PHONE));
    strings.put("CMD_REFRESH", getResources().getString(R.string.CMD_REFRESH));
    strings.put("CMD_REGISTER", getResources().getString(R.string.CMD_REGISTER));
    strings.put("CMD_RESET", getResources().getString(R.string.CMD_RESET));
    strings.put("CMD_SEARCH", getResources().getString(R.string.CMD_SEARCH));

    strings.put("CMD_SELECT", getResources().getString(R.string.CMD_SELECT));
    strings.put("CMD_SEND", getResources().getString(R.string.CMD_SEND));
    strings.put("CMD_SUBMIT", getResources().getString(R.string.CMD_SUBMIT));
    strings.put("CMD_TOPAPPS", getResources().getString(R.string.CMD_TOPAPPS));
    strings.put("CMD_UPDATE", getResources().getString(R.string.CMD_UPDATE));

    strings.put("CMD_VOTE", getResources().getString(R.string.CMD_VOTE));
    strings.put("CMD_WHOAMI", getResources().getString(R.string.CMD_WHOAMI));
    strings.put("DIALOG_ABOUT", getResources().getString(R.string.DIALOG_ABOUT));
    strings.put("DIALOG_ERROR", getResources().getString(R.string.DIALOG_ERROR));
    strings.put("DIALOG_EXCEPTION", getResources().getString(R.string.DIALOG_EXCEPTION));

    strings.put("DIALOG_HELP", getResources().getString(R.string.DIALOG_HELP));
    strings.put("DIALOG_INFO", getResources().getString(R.string.DIALOG_INFO));
    strings.put("DIALOG_SUCCESS", getResources().getString(R.string.DIALOG_SUCCESS));
    strings.put("DIALOG_WAIT", getResources().getString(R.string.DIALOG_WAIT));
    strings.put("INPUT_USER", getResources().getString(R.string.INPUT_USER));

    strings.put("INPUT_PASS", getResources().getString(R.string.INPUT_PASS));

    strings.put("INPUT_EMAIL", getResources().getString(R.string.INPUT_EMAIL));
    strings.put("INPUT_PHONE", getResources().getString(R.string.INPUT_PHONE));
    strings.put("INPUT_ADDRESS", getResources().getString(R.string.INPUT_ADDRESS));

    strings.put("INPUT_SEARCH", getResources().getString(R.string.INPUT_SEARCH));
    strings.put("KEY_BANNER", getResources().getString(R.string.KEY_BANNER));

    strings.put("KEY_CATEG", getResources().getString(R.string.KEY_CATEG));
    strings.put("KEY_CATEGORY", getResources().getString(R.string.KEY_CATEGORY));
    strings.put("KEY_ICON", getResources().getString(R.string.KEY_ICON));

    strings.put("KEY_ID", getResources().getString(R.string.KEY_ID));
    strings.put("KEY_ITEM", getResources().getString(R.string.KEY_ITEM));

    strings.put("KEY_MOD", getResources().getString(R.string.KEY_MOD));
    strings.put("KEY_MODULE", getResources().getString(R.string.KEY_MODULE));
    strings.put("KEY_NAME", getResources().getString(R.string.KEY_NAME));
    strings.put("KEY_SPLASH", getResources().getString(R.string.KEY_SPLASH));
    strings.put("LIST_DATE", getResources().getString(R.string.LIST_DATE));

    strings.put("LIST_EVENT", getResources().getString(R.string.LIST_EVENT));

    strings.put("LIST_ITEM", getResources().getString(R.string.LIST_ITEM));
    strings.put("LIST_NOTE", getResources().getString(R.string.LIST_NOTE));
    strings.put("LIST_NUMBER", getResources().getString(R.string.LIST_NUMBER));

    strings.put("LIST_OPTION", getResources().getString(R.string.LIST_OPTION));

    strings.put("LIST_PHONE", getResources().getString(R.string.LIST_PHONE));
    strings.put("LIST_PLACE", getResources().getString(R.string.LIST_PLACE));

    strings.put("LIST_S", getResources().getString(R.string.LIST_S));
    strings.put("LIST_SUBEVENT", getResources().getString(R.string.LIST_SUBEVENT));
    strings.put("LIST_TIME", getResources().getString(R.string.LIST_TIME));

    return registry.lookup(formClass);
  }

  public final void save() { cache.flushTable(); }

  public final String getSessionId() { return sessionId; }

  public final void setSessionId(String id) { sessionId = id; }

  public final String getUsername() { return username; }

  /**
   * Before onCreate loads a table, params is null and only the field changes; the same holds for
   * the other setters.
   */
  public final void setUsername(String value) { username = value;

    if(params != null) params.put("username", value);
  }

  public final String getPassword() { return password; }

  public final void setPassword(String value) { password = value;

    if(params != null) params.put("password", value);
  }

  public final String getPass() { return pass; }

  public final void setPass(String value) { pass = value;

    if(params != null) params.put("pass", value);
  }

  public final void clearPass() { pass = null;

    if(params != null) params.remove("pass");
  }

  public final void setApp(String value) { app = value;

    if(params != null) params.put("app", value);
  }

  /**
   * Matches by substring, not suffix, so "x.apk.tmp" matches ".apk"; returns an empty array when
   * nothing matches.
   */
  private synchronized String[] findFiles(String pattern) {
    String[] names = super.fileList();

    Vector v = new Vector();
    if(names != null) for(int i = 0; i < names.length; i++) {
      if(names[i].contains(pattern)) v.add(names[i]);
    }

    String[] result = new String[v.size()]; v.copyInto(result);

    return result;
  }

  /**
   * Appends ".apk" when missing, so "game" opens "game.apk"; returns null for a null or empty name
   * or when opening throws.
   */
  public final synchronized FileOutputStream openApkOutput(String name) { FileOutputStream result;

    if((name == null) || (name.length() <= 0))
    { result = null;

    } else {
      String targetName;

      if(!name.endsWith(".apk"))
      { targetName = (name + ".apk");

      } else
        targetName = name;
      try
      { result = super.openFileOutput(targetName, Context.MODE_WORLD_READABLE);

      } catch(Exception ignored)
      { result = null;
      }
    }
    return result;
  }

  @Override
  public void onCreate() {
    super.onCreate();

    deleteApkFiles();

    // flushTable returns null only while no table is bound, so attach and load run once per
    // process.
    if(cache.flushTable() == null) {
      cache.attach("cs.dat", this);

      params = cache.loadTable();

      if((params != null) && (params.size() > 0)) {

        language = (String)params.get("language");
        username = (String)params.get("username");
        password = (String)params.get("password");
        pass = (String)params.get("pass");
        app = (String)params.get("app");

        // The stored pass is read once and then dropped from the table, so a later save leaves it
        // out unless setPass runs again.
        if(pass != null) params.remove("pass");
      }
    }
  }

  @Override
  public void onTerminate() {
    super.onTerminate();

    // Removes package files again so downloads do not outlive the process.
    deleteApkFiles();
  }

  private void deleteApkFiles() {

    String[] files = findFiles(".apk");

    if(files != null) {

      for(int i = 0; i < files.length; i++) { super.deleteFile(files[i]);
      }
    }
  }

  /**
   * Builds a file URI in the app's files directory and starts the package installer;
   * FLAG_ACTIVITY_NEW_TASK is required because an Application context, not an Activity, starts it.
   */
  public final void installApk(String name) {

    if((name != null) && (name.length() > 0)) {

      String targetName = ((!name.endsWith(".apk")) ? (name + ".apk") : name);
      File f = new File(getFilesDir(), targetName);

      Intent intent = new Intent(Intent.ACTION_VIEW);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.setDataAndType(Uri.fromFile(f), "application/vnd.android.package-archive");

      startActivity(intent);
    }
  }
}
