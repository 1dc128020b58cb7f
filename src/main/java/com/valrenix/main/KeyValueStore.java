/*
 * Process-wide store combining an in-memory Hashtable cache with one properties table that attach
 * binds to a file, which loadTable reads and flushTable writes. Load and save errors are
 * swallowed; both return the bound table, or null before attach, which callers can use to tell
 * whether one exists.
 */
package com.valrenix.main;

import com.valrenix.a.persistence.AutoLoadProperties;
import com.valrenix.a.persistence.LoadableProperties;
import com.valrenix.a.persistence.SavingProperties;
import com.valrenix.a.registry.RegistryTable;

import java.util.Hashtable;
import java.util.Vector;

final
public class KeyValueStore {

  private static KeyValueStore instance = null;

  private Vector items = new Vector();
  private Hashtable map = new Hashtable();

  private LoadableProperties backend = null;
  private SavingProperties current = null;

  private RegistryTable connection = null;
  private Object owner = null;

  protected static KeyValueStore getInstance() {

    if(instance == null) instance = new KeyValueStore();

    return instance;
  }

  synchronized
  public void put(String key, Object value) { putValue(key, value); }

  synchronized
  private void putValue(String key, Object value) {

    // An existing entry is removed first only when key and value are both non-null; the put itself
    // runs in every case.
    if((key != null) && (value != null)) {
      if(containsKey(key)) map.remove(key);
    }

    map.put(key, value);
  }

  synchronized
  public Object get(String key) {

    Object value = null;

    // An empty map returns null without a lookup.
    if(map.size() > 0) value = map.get(key); else value = null;

    return value;
  }

  synchronized
  private boolean containsKey(String key) {

    boolean found = false;

    if(key != null) found = map.containsKey(key); else found = false;

    return found;
  }

  synchronized
  protected Hashtable attach(String fileName, Object context) {
    // Replaces any earlier bound table; later load and flush calls use this one.
    current = new AutoLoadProperties(context, fileName);

    return current;
  }

  synchronized
  protected Hashtable flushTable() { return saveProps(current); }

  private static Hashtable saveProps(SavingProperties props) {
    try {
      if(props != null) props.saveToFile();
    }

    catch(Exception e) {
    }

    return props;
  }

  synchronized
  protected Hashtable loadTable() { return loadProps(current); }

  private static Hashtable loadProps(SavingProperties props) {
    try {
      if((props != null) && (props instanceof AutoLoadProperties)) {
        AutoLoadProperties autoLoad = ((AutoLoadProperties)props);
        autoLoad.loadFromFile();
      }
    }

    catch(Exception e) {
    }

    return props;
  }
}
