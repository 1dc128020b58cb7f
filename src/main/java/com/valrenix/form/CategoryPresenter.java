/*
 * Runs the category screen: it routes taps from the form, starts background thread chains that
 * download app lists and icons, parses the pipe-separated replies into the catalog held in
 * form.text, and decodes images into entries. Worker results reach the UI only as message codes
 * posted to the handler made in initialize (2 list parsed, -2 failure, 3 and 4 image set). The
 * paging tracker decides whether a parsed page replaces, appends to or goes ahead of the featured
 * list. New loads start only while isRunning() is false.
 */
package com.valrenix.form;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.valrenix.base.ConnectionStatus;
import com.valrenix.base.ThreadController;
import com.valrenix.a.paging.PageTracker;
import com.valrenix.threads.TaskThread;
import com.valrenix.threads.ThreadChain;
import com.valrenix.text.CharsetText;
import com.valrenix.text.StringUtils;

public final class CategoryPresenter extends ThreadController {

  /**
   * When true, startLoading leaves the icon-loader slot of both chains null.
   */
  protected boolean skipSecondary;

  private Handler handler;

  /**
   * Holds the status message of the last failed reply, set just before -2 is posted.
   */
  String errorMessage;

  protected PageTracker paging = new PageTracker();

  final CategoryForm form;

  /**
   * Paging starts with zero count and page size; real values arrive with the leader record of the
   * first non-promo reply.
   */
  CategoryPresenter(CategoryForm form) { super(form);

    this.form = form;

    paging.useDefaults();
    paging.useDefaultStep();
    paging.setCount(0);
    paging.setPageSize(0);
  }

  /**
   * Creates the handler once; later calls keep it. Messages posted before this runs are dropped.
   */
  protected final void initialize() {
    if(handler == null) {
      handler = new CategoryHandler(this);
    }
  }

  /**
   * Silently does nothing while no handler exists.
   */
  public final void postMessage(int what) {
    if(handler != null) {
      handler.sendEmptyMessage(what);
    }
  }

  /**
   * Matches the tapped view by identity against the form's buttons; a view matching none is
   * ignored.
   */
  public final void handleClick(View view) {

    if(view == form.categButton) {
      form.showMenuPopup();
    }

    else
    if(view == form.selectButton) {
      form.setLabelText(form.selectButton.getText() + "");

      // Reloads with no category id, after copying the select button's own text into the label.
      startLoading((String)null);
    }

    else
    if(view == form.searchButton) {
      form.host.onFormReady(form);
    }
    else
    if(view == form.appsButton) {
      form.host.onFormReady(form);
    }
    else
    if(view == form.accountButton) {
      // Sets pass to an empty string before handing control back; Midlet also copies it into its
      // loaded settings table.
      form.midlet.setPass(new String());
      form.host.onFormReady(form);
    }
    else
    if(view == form.exitButton) {
      form.host.onFormReady(form);
    }
  }

  public final void onViewClick(View view) { handleClick(view); }

  /**
   * Negative positions are ignored in every branch.
   */
  public final void handleItemClick(AdapterView view, int position) {

    if(view == form.listView) {

      if(position >= 0) {

        // the last row loads the next page unless the end is reached
        if((position + 1 == form.listView.getAdapter().getCount()) && !paging.isAtEnd()) {
          String id = ((AppCatalog)form.text).getSelectedId();

                // A tap while a chain is still running is ignored, so pages are never requested
                // twice at once.
                if(!isRunning()) {
                  ((AppCatalog)form.text).selectCategory(id);

                  String selectedId = ((AppCatalog)form.text).getSelectedId();
                  ResumeStepTask step = new ResumeStepTask(this);

                  // false marks a featured (non-promo) request, so parseList applies paging to the
                  // reply.
                  TaskThread listTask = createListTask(form.midlet.getSessionId(), selectedId, false);
                  Thread iconTask = createIconTask(form.midlet.getSessionId(), false);

                  // The same three thread objects go in both chains, the second shifted by a
                  // leading null slot; the root joins both chains with different first flags.
                  ThreadChain primaryChain = new ThreadChain(new Thread[] { step, listTask, iconTask }, true, false);

                  ThreadChain secondaryChain = new ThreadChain(new Thread[] { null, step, listTask, iconTask }, true, false);

                  ThreadChain root = new ThreadChain(new Thread[] { primaryChain, secondaryChain }, false, false);
                  startAsync(root);
                }
        }

        else {
          // Reached for any row but the last, or for the last row once paging is at its end; the
          // row's id, title, image and entry become the selection and go into the shared cache.
          String id = ((AppCatalog)form.text).getFeaturedId(position);
          String title = ((AppCatalog)form.text).getFeaturedTitle(position);

          Object image = ((AppCatalog)form.text).getFeaturedImage(position);

          AppEntry cached = ((AppCatalog)form.text).getFeatured(position);

          ((AppCatalog)form.text).setSelectedAppId(id);
          ((AppCatalog)form.text).setSelectedTitle(title);

          ((AppCatalog)form.text).setSelectedData(image);

          form.midlet.getCache().put(AppCatalog.idKey, id);
          form.midlet.getCache().put(AppCatalog.nameKey, title);

          // id and title are cached on every tap; image and entry only when non-null.
          if(image != null) form.midlet.getCache().put(AppCatalog.iconKey, image);
          if(cached != null) form.midlet.getCache().put(AppCatalog.itemKey, cached);

          form.host.onFormReady(form);
        }
      }
    }
    else
    if(view == form.categoryGallery) {

      if(position >= 0) {
        // Same flow as the list branch, using the promo accessors.
        String id = ((AppCatalog)form.text).getPromoId(position);
        String title = ((AppCatalog)form.text).getPromoTitle(position);

        Object image = ((AppCatalog)form.text).getPromoImage(position);

        AppEntry cached = ((AppCatalog)form.text).getPromo(position);

        ((AppCatalog)form.text).setSelectedAppId(id);
        ((AppCatalog)form.text).setSelectedTitle(title);

        ((AppCatalog)form.text).setSelectedData(image);

        form.midlet.getCache().put(AppCatalog.idKey, id);
        form.midlet.getCache().put(AppCatalog.nameKey, title);

        if(image != null) form.midlet.getCache().put(AppCatalog.iconKey, image);
        if(cached != null) form.midlet.getCache().put(AppCatalog.itemKey, cached);

        form.host.onFormReady(form);
      }
    }
    else
    if(view == form.dialogGallery) {

      // The popup closes before the position check, so even an invalid tap dismisses it.
      if(form.popupWindow != null) form.popupWindow.dismiss();

      if(position >= 0) {

        form.setLabelText(AppCatalog.getNameAt(position));

        startLoading(AppCatalog.getIdAt(position));
      }
    }
  }

  public final void onItemClick(AdapterView view, int position) { handleItemClick(view, position); }

  /**
   * Returns the started root chain, or null when a chain is already running. Both lists are
   * emptied and the adapters told first, so old rows vanish before new data arrives.
   */
  public final Thread startLoading(String categoryId) { Thread result;

    if(isRunning())
    { result = null;

    } else {
      ((AppCatalog)form.text).selectCategory(categoryId);
      String selectedId = ((AppCatalog)form.text).getSelectedId();

      ((AppCatalog)form.text).clearFeatured();
      ((AppCatalog)form.text).clearPromo();

      if(form.listView != null) {
        ((BaseAdapter)form.listView.getAdapter()).notifyDataSetChanged();
      }

      if(form.categoryGallery != null) {
        ((BaseAdapter)form.categoryGallery.getAdapter()).notifyDataSetChanged();
      }

      StagedTask step = new StagedTask(this);

      TaskThread firstListTask = createListTask(form.midlet.getSessionId(), selectedId, true);
      Thread firstIconTask = createIconTask(form.midlet.getSessionId(), true);

      TaskThread secondListTask = createListTask(form.midlet.getSessionId(), selectedId, false);
      Thread secondIconTask = createIconTask(form.midlet.getSessionId(), false);

      IconLoaderThread iconLoader = null;

      if(!skipSecondary) {
        String sessionId = form.midlet.getSessionId();
        iconLoader = new IconLoaderThread(this, sessionId);
      }

      // Order within a chain: step, promo list, promo icons, featured list, featured icons, then
      // the optional icon loader.
      ThreadChain primaryChain = new ThreadChain(new Thread[] { step, firstListTask, firstIconTask, secondListTask, secondIconTask, iconLoader }, true, false);

      ThreadChain secondaryChain = new ThreadChain(new Thread[] { null, step, firstListTask, firstIconTask, secondListTask, secondIconTask, iconLoader }, true, false);

      ThreadChain root = new ThreadChain(new Thread[] { primaryChain, secondaryChain }, false, false);
      result = root;

      startAsync(root);
    }

    return result;
  }

  private final TaskThread createListTask(String sessionId, String id, boolean promo) { return new AppListLoader(this, sessionId, promo, id); }

  private final Thread createIconTask(String sessionId, boolean promo) { return new ListIconLoader(this, sessionId, promo); }

  /**
   * Returns false for null data or a failed status, true after the catalog is updated.
   */
  public final boolean parseList(byte[] data, boolean promo) { boolean result;
    int inserted = 0;

    if(data == null)
    { result = false;

    } else {
      String reply = new CharsetText(data).toString();
      ConnectionStatus status = new ConnectionStatus(this, StringUtils.splitPipes(reply));

        if(status.hasSucceeded()) {
          // Splits the reply into records; chunk 0 is the leader and chunks 1 onward each become
          // one AppEntry.
          String[] chunks = StringUtils.splitOn(reply, new char[] { 'A', 'P', 'P', '|' });

          // the leading record carries the paging values
          if((chunks != null) && (chunks.length > 0)) {
            String[] leader = StringUtils.splitPipes(chunks[0]);

            // The leader needs at least five fields; fields 3 and 4 give count and page size, and
            // promo replies never touch paging.
            if((leader != null) && (leader.length > 4)) {
              if(!promo) {
                paging.setCount(leader[3]);
                paging.setPageSize(leader[4]);

              }
            }
          }

          // A promo reply always replaces the promo list; the featured list is cleared only when
          // paging is reset.
          if(promo)
          { ((AppCatalog)form.text).clearPromo();

          } else if(!promo) {

            if(paging.isReset()) {
              ((AppCatalog)form.text).clearFeatured();
            }
          }

          if((chunks != null) && (chunks.length > 0)) {
            // added caps appended rows on a forward page; with a range length of 10 and 15
            // records, only the first 10 are appended.
            int added = 0;

            for(int i = 1; i < chunks.length; i++) {
              AppEntry entry = new AppEntry(StringUtils.splitPipes(chunks[i]));

              if(promo)
              { ((AppCatalog)form.text).addPromo(entry);

              } else if(!promo) {

                if(paging.isReset())
                { ((AppCatalog)form.text).addFeatured(entry);

                } else if(paging.isForward()) {

                  if(added < paging.getRangeLength())
                  { ((AppCatalog)form.text).addFeatured(entry);
                    added++;
                  }

                } else if(paging.isBackward()) {

                  // Backward pages insert at 0, 1, 2 and so on, so the records keep reply order
                  // ahead of the existing rows.
                  if(inserted < paging.getRangeLength())
                  { ((AppCatalog)form.text).insertFeatured(entry, inserted);
                    inserted++;
                  }
                }
              }
            }
          }

          // Posted on success even when the reply held no records.
          postMessage(2);
          result = true;

        } else {
          errorMessage = status.getMessage();

          postMessage(-2);
          result = false;
        }
      }

    return result;
  }

  /**
   * Returns false only for null data; otherwise sets the target entry's image and posts 3.
   */
  public final boolean loadImage(byte[] data, Object target, boolean withReflection) { boolean result;

    if(data == null) { result = false;
    } else {

      Bitmap image = BitmapFactory.decodeByteArray(data, 0, data.length);
      Bitmap output = image;

      // append a fading mirror image of the lower half below the picture
      if(withReflection) {
        // For a 100x80 image the result is 100x120: the original in rows 0 to 79, a gap from row
        // 80, the reflection from row 84.
        int w = image.getWidth();
        int h = image.getHeight();

        Matrix flipM = new Matrix();
        flipM.preScale(1.0f, -1.0f);

        // Takes the lower half (rows h/2 to h) and flips it vertically through the -1 y scale.
        Bitmap flipped = Bitmap.createBitmap(image, 0, h / 2, w, h / 2, flipM, false);

        Bitmap mid = Bitmap.createBitmap(w, (h / 2) + h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mid);

        canvas.drawBitmap(image, 0, 0, null);

        Paint gap = new Paint();
        // A default Paint is opaque black, so this draws a 4-pixel dark band under the picture.
        canvas.drawRect(0, h, w, h + 4, gap);
        canvas.drawBitmap(flipped, 0, h + 4, null);

        Paint fade = new Paint();
        LinearGradient gradient = new LinearGradient(0, image.getHeight(), 0, mid.getHeight() + 4, 0x70ffffff, 0x00ffffff, Shader.TileMode.CLAMP);

        fade.setShader(gradient);
        // DST_IN keeps the pixels already drawn, scaled by the gradient's alpha, so the gap and
        // reflection fade from alpha 0x70 down to zero.
        fade.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        canvas.drawRect(0, h, w, mid.getHeight() + 4, fade);

        output = mid;
      }

      // If setting the image throws, the entry's image is set to null instead.
      try {
        ((AppEntry)target).setImage(output);

      } catch(Exception ignored) {

        ((AppEntry)target).setImage(null);
      }

      postMessage(3);
      result = true;
    }

    return result;
  }

  /**
   * Like loadImage without the reflection; undecodable data leaves the entry with a null image,
   * and 4 is posted.
   */
  public final boolean loadImageDirect(byte[] data, Object target) { boolean result;

    if(data == null) { result = false;
    } else {

      try
      { Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        ((AppEntry)target).setImage(bitmap);

      } catch(Exception ignored)

      { ((AppEntry)target).setImage(null);

      } postMessage(4);

      result = true;
    }

    return result;
  }
}
