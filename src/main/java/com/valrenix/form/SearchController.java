/*
 * Drives the search screen. A search click starts a loader chain, the loaders pass replies to
 * parseSearchResults and applyImage, and results reach the UI through Handler codes: -2 with the
 * text in error on failure, 2 for new results, 3 for a decoded image. Codes are dropped until
 * initialize has created the handler. Tapping a result records it and caches it for the host, much
 * as the app list does.
 */
package com.valrenix.form;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.valrenix.base.ConnectionStatus;
import com.valrenix.base.ThreadController;
import com.valrenix.threads.ThreadChain;
import com.valrenix.text.CharsetText;
import com.valrenix.text.StringUtils;

public final class SearchController extends ThreadController
{
    final SearchForm searchForm;
    /**
     * Set before code -2 is sent, so the handler can read it.
     */
    String error;
    private Handler handler;
    
    public SearchController(final SearchForm form) {
        super(form);
        this.searchForm = form;
    }
    
    /**
     * Creates the handler once, and later calls keep it.
     */
    protected final void initialize() {
        if (this.handler == null) {
            this.handler = new SearchHandler(this);
        }
    }
    
    public final void sendMessage(final int what) {
        if (this.handler != null) {
            this.handler.sendEmptyMessage(what);
        }
    }
    
    /**
     * The query is read as text on each click. While a chain is running the click is ignored, with
     * no message.
     */
    public final void onViewClick(final View view) {
        if (view == this.searchForm.searchButton) {
            final String query = "" + this.searchForm.searchText.getText();
            if (!this.isRunning()) {
                final String sessionId = this.searchForm.midlet.getSessionId();
                final SearchLoader loader = new SearchLoader(this, sessionId, query);
                final SearchIconLoader iconLoader = new SearchIconLoader(this, sessionId);
                // Both inner chains share the same loader and icon loader instances.
                this.startAsync(new ThreadChain(new Thread[] { new ThreadChain(new Thread[] { loader, iconLoader }, true, false), new ThreadChain(new Thread[] { null, loader, iconLoader }, true, false) }, false, false));
            }
        }
        else if (view == this.searchForm.backButton) {
            this.searchForm.host.onFormReady(this.searchForm);
        }
    }
    
    /**
     * Every valid row opens its result, because there is no paging row here. The icon and the
     * entry are cached only when non-null.
     */
    public final void onItemClick(final AdapterView adapterView, final int position) {
        if (adapterView == this.searchForm.resultList && position >= 0) {
            final String itemId = ((SearchResults)this.searchForm.text).getItemId(position);
            final String itemTitle = ((SearchResults)this.searchForm.text).getItemTitle(position);
            final Object itemImage = ((SearchResults)this.searchForm.text).getItemImage(position);
            final AppEntry item = ((SearchResults)this.searchForm.text).getItem(position);
            ((SearchResults)this.searchForm.text).setSelectedAppId(itemId);
            ((SearchResults)this.searchForm.text).setSelectedTitle(itemTitle);
            ((SearchResults)this.searchForm.text).setSelectedData(itemImage);
            this.searchForm.midlet.getCache().put(SearchResults.idKey, itemId);
            this.searchForm.midlet.getCache().put(SearchResults.nameKey, itemTitle);
            if (itemImage != null) {
                this.searchForm.midlet.getCache().put(SearchResults.iconKey, itemImage);
            }
            if (item != null) {
                this.searchForm.midlet.getCache().put(SearchResults.itemKey, item);
            }
            this.searchForm.host.onFormReady(this.searchForm);
        }
    }
    
    /**
     * Each successful reply replaces the results, and record 0, the header, is skipped. A failed
     * reply sends -2 and leaves the earlier results in place.
     */
    public final boolean parseSearchResults(final byte[] response) {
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
                ((SearchResults)this.searchForm.text).clearItems();
                final String[] records;
                if ((records = StringUtils.splitOn(reply, new char[] { 'A', 'P', 'P', '|' })) != null && records.length > 0) {
                    for (int i = 1; i < records.length; ++i) {
                        ((SearchResults)this.searchForm.text).addItem(new AppEntry(StringUtils.splitPipes(records[i])));
                    }
                }
                // Sent even when the reply holds no result records.
                this.sendMessage(2);
                parsed = true;
            }
        }
        return parsed;
    }
    
    /**
     * Same contract as the app-list version. Undecodable bytes give a null image but still return
     * true and send code 3. Only an exception returns false, and then no code is sent.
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
}
