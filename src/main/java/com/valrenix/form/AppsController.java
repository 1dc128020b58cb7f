/*
 * Drives the app-list screen. It handles button and list clicks, starts background loader chains,
 * parses server replies into the form's AppListModel, and reports back through a Handler. Parsing
 * and image methods run from loaders and signal the UI with message codes: -2 and -3 mean failure,
 * with the text left in error; 2 means the list is updated; 3 means an image is decoded. The
 * handler exists only after initialize, so codes sent earlier are dropped. Paging state comes from
 * each reply's header and decides how new entries are merged into the list.
 */
package com.valrenix.form;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.valrenix.base.ConnectionStatus;
import com.valrenix.base.ThreadController;
import com.valrenix.a.paging.PageTracker;
import com.valrenix.threads.ThreadChain;
import com.valrenix.text.CharsetText;
import com.valrenix.text.StringUtils;

public final class AppsController extends ThreadController
{
    final AppsForm appsForm;
    /**
     * Last failure text from the server. It is set before the -2 or -3 code is sent, so the
     * handler can read it.
     */
    String error;
    protected PageTracker paging;
    private Handler handler;
    
    /**
     * Paging starts with a count of 0 and a page size of 0 until the first reply header arrives.
     */
    AppsController(final AppsForm form) {
        super(form);
        this.paging = new PageTracker();
        this.appsForm = form;
        this.paging.useDefaults();
        this.paging.useDefaultStep();
        this.paging.setCount(0);
        this.paging.setPageSize(0);
    }
    
    /**
     * Creates the handler only once, so repeated calls keep the same one.
     */
    protected final void initialize() {
        if (this.handler == null) {
            this.handler = new AppsHandler(this);
        }
    }
    
    /**
     * Does nothing when initialize has not run.
     */
    public final void sendMessage(final int what) {
        if (this.handler != null) {
            this.handler.sendEmptyMessage(what);
        }
    }
    
    /**
     * For the update button, a selection is required along with a non-empty list. The chosen app
     * is recorded, then details are fetched for a flagged item, or noUpdatesText is shown. The
     * back button hands the form back to its host.
     */
    public final void onViewClick(final View view) {
        if (view == this.appsForm.updateButton) {
            final int selected = this.appsForm.view.getSelectedPosition();
            if (selected >= 0 && this.appsForm.listView.getAdapter().getCount() > 0) {
                final String itemId = ((AppListModel)this.appsForm.text).getItemId(selected);
                final String itemTitle = ((AppListModel)this.appsForm.text).getItemTitle(selected);
                final Object itemImage = ((AppListModel)this.appsForm.text).getItemImage(selected);
                ((AppListModel)this.appsForm.text).setSelectedAppId(itemId);
                ((AppListModel)this.appsForm.text).setSelectedTitle(itemTitle);
                ((AppListModel)this.appsForm.text).setSelectedData(itemImage);
                if (((AppListModel)this.appsForm.text).isItemFlagged(selected)) {
                    final String sessionId = this.appsForm.midlet.getSessionId();
                    this.startAsync(new ThreadChain(new Thread[] { null, new AppDetailsLoader(this, sessionId, itemId) }, false, false));
                }
                else {
                    this.appsForm.showMessage(AppListModel.noUpdatesText, false);
                }
            }
        }
        else if (view == this.appsForm.backButton) {
            this.appsForm.host.onFormReady(this.appsForm);
        }
    }
    
    /**
     * Tapping the last row while paging is not at its end loads more, so that row is never opened
     * as an app.
     */
    public final void onItemClick(final AdapterView adapterView, final int position) {
        if (adapterView == this.appsForm.listView && position >= 0) {
            // The last row loads the next page while more items remain.
            if (position + 1 == this.appsForm.listView.getAdapter().getCount() && !this.paging.isAtEnd()) {
                this.startLoad(1);
            }
            else {
                // Records the selection and puts it in the shared cache. The icon and the entry
                // are stored only when they are non-null.
                final String itemId = ((AppListModel)this.appsForm.text).getItemId(position);
                final String itemTitle = ((AppListModel)this.appsForm.text).getItemTitle(position);
                final Object itemImage = ((AppListModel)this.appsForm.text).getItemImage(position);
                final AppEntry item = ((AppListModel)this.appsForm.text).getItem(position);
                ((AppListModel)this.appsForm.text).setSelectedAppId(itemId);
                ((AppListModel)this.appsForm.text).setSelectedTitle(itemTitle);
                ((AppListModel)this.appsForm.text).setSelectedData(itemImage);
                this.appsForm.midlet.getCache().put(AppListModel.idKey, itemId);
                this.appsForm.midlet.getCache().put(AppListModel.nameKey, itemTitle);
                if (itemImage != null) {
                    this.appsForm.midlet.getCache().put(AppListModel.iconKey, itemImage);
                }
                if (item != null) {
                    this.appsForm.midlet.getCache().put(AppListModel.itemKey, item);
                }
                this.appsForm.host.onFormReady(this.appsForm);
            }
        }
    }
    
    /**
     * Delegates to onItemClick unchanged.
     */
    public final void itemClicked(final AdapterView adapterView, final int position) {
        this.onItemClick(adapterView, position);
    }
    
    /**
     * Returns null and starts nothing while a chain is already running, so callers can tell
     * whether a load began. Otherwise both inner chains share the same task, loader and icon
     * loader instances.
     */
    public final Thread startLoad(final int offset) {
        ThreadChain threadChain;
        if (this.isRunning()) {
            threadChain = null;
        }
        else {
            final NavigationTask task = new NavigationTask(this, offset);
            final String sessionId = this.appsForm.midlet.getSessionId();
            final MyAppsLoader loader = new MyAppsLoader(this, sessionId);
            final AppIconLoader iconLoader = new AppIconLoader(this, sessionId);
            this.startAsync(threadChain = new ThreadChain(new Thread[] { new ThreadChain(new Thread[] { task, loader, iconLoader }, true, false), new ThreadChain(new Thread[] { null, task, loader, iconLoader }, true, false) }, false, false));
        }
        return threadChain;
    }
    
    /**
     * Returns false for a null response or a failed status. On success it returns true and sends
     * code 2, even when the reply holds no entries.
     */
    public final boolean parseAppList(final byte[] response) {
        boolean parsed = false;
        if (response == null) {
            parsed = false;
        }
        else {
            final String reply = new CharsetText(response).toString();
            final ConnectionStatus status = new ConnectionStatus(this, StringUtils.splitPipes(reply));
            if (!status.hasSucceeded()) {
                this.error = status.getMessage();
                this.sendMessage(-2);
            }
            else {
                // The first line carries the paging data, the following lines the entries.
                final String[] records;
                // Splits the reply on "APP|" markers. The first record is the header; each later
                // one is an entry.
                if ((records = StringUtils.splitOn(reply, new char[] { 'A', 'P', 'P', '|' })) != null && records.length > 0) {
                    final String[] header;
                    // With more than four header fields, field 3 sets the count and field 4 sets
                    // the page size. For example, "a|b|c|40|10" gives a count of 40 and a page
                    // size of 10.
                    if ((header = StringUtils.splitPipes(records[0])) != null && header.length > 4) {
                        this.paging.setCount(header[3]);
                        this.paging.setPageSize(header[4]);
                    }
                }
                // A reset page replaces the list, so it is cleared before any entry is added.
                if (this.paging.isReset()) {
                    ((AppListModel)this.appsForm.text).clearItems();
                }
                if (records != null && records.length > 0) {
                    int added = 0;
                    int inserted = 0;
                    // Starts at 1 to skip the header record.
                    for (int i = 1; i < records.length; ++i) {
                        final AppEntry appEntry = new AppEntry(StringUtils.splitPipes(records[i]));
                        // Reset adds every entry. Forward appends at most getRangeLength entries.
                        // Backward inserts at 0, 1, 2 and so on, which keeps the reply order at
                        // the top. For example, with a range of 10, twelve backward entries fill
                        // positions 0 to 9 and the last two are dropped.
                        if (this.paging.isReset()) {
                            ((AppListModel)this.appsForm.text).addItem(appEntry);
                        }
                        else if (this.paging.isForward()) {
                            if (added < this.paging.getRangeLength()) {
                                ((AppListModel)this.appsForm.text).addItem(appEntry);
                                ++added;
                            }
                        }
                        else if (this.paging.isBackward() && inserted < this.paging.getRangeLength()) {
                            ((AppListModel)this.appsForm.text).insertItem(appEntry, inserted);
                            ++inserted;
                        }
                    }
                }
                this.sendMessage(2);
                parsed = true;
            }
        }
        return parsed;
    }
    
    /**
     * entry must be an AppEntry. BitmapFactory returns null for undecodable bytes, so such data
     * leaves a null image yet still returns true and sends code 3. Only a thrown exception returns
     * false, and then no code is sent.
     */
    public final boolean applyImage(final byte[] response, final Object entry) {
        boolean parsed = false;
        if (response == null) {
            parsed = false;
        }
        else {
            try {
                final Bitmap bitmap = BitmapFactory.decodeByteArray(response, 0, response.length);
                ((AppEntry)entry).setImage(bitmap);
            }
            catch (Exception ex) {
                ((AppEntry)entry).setImage(null);
                return false;
            }
            this.sendMessage(3);
            parsed = true;
        }
        return parsed;
    }
    
    /**
     * The whole pipe-split reply becomes an AppInfo. It replaces the selected data, which
     * onViewClick had set to the image, and supplies the download URL.
     */
    public final boolean handleDownloadInfo(final byte[] response) {
        boolean parsed = false;
        if (response == null) {
            parsed = false;
        }
        else {
            final String reply = new CharsetText(response).toString();
            final ConnectionStatus status = new ConnectionStatus(this, StringUtils.splitPipes(reply));
            if (!status.hasSucceeded()) {
                this.error = status.getMessage();
                this.sendMessage(-3);
            }
            else {
                final String[] header = StringUtils.splitPipes(reply);
                final AppInfo appInfo = new AppInfo(header);
                ((AppListModel)this.appsForm.text).setSelectedData(appInfo);
                ((AppListModel)this.appsForm.text).setDownloadUrl(appInfo.getDownloadUrl());
                final String title = appInfo.getTitle();
                // Started directly with start() rather than through startAsync. The title is
                // passed for both of the last two arguments.
                new DownloadThread(this.appsForm, appInfo.getDownloadUrl(), title, title).start();
                parsed = true;
            }
        }
        return parsed;
    }
}
