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
    String error;
    private Handler handler;
    
    public SearchController(final SearchForm form) {
        super(form);
        this.searchForm = form;
    }
    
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
    
    public final void onViewClick(final View view) {
        if (view == this.searchForm.searchButton) {
            final String query = "" + this.searchForm.searchText.getText();
            if (!this.isRunning()) {
                final String sessionId = this.searchForm.midlet.getSessionId();
                final SearchLoader loader = new SearchLoader(this, sessionId, query);
                final SearchIconLoader iconLoader = new SearchIconLoader(this, sessionId);
                this.startAsync(new ThreadChain(new Thread[] { new ThreadChain(new Thread[] { loader, iconLoader }, true, false), new ThreadChain(new Thread[] { null, loader, iconLoader }, true, false) }, false, false));
            }
        }
        else if (view == this.searchForm.backButton) {
            this.searchForm.host.onFormReady(this.searchForm);
        }
    }
    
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
    
    public final boolean parseSearchResults(final byte[] array) {
        boolean b = false;
        if (array == null) {
            b = false;
        }
        else {
            final String string = new CharsetText(array).toString();
            final ConnectionStatus connectionStatus = new ConnectionStatus(this, StringUtils.splitPipes(string));
            if (!connectionStatus.hasSucceeded()) {
                this.error = connectionStatus.getMessage();
                this.sendMessage(-2);
            }
            else {
                ((SearchResults)this.searchForm.text).clearItems();
                final String[] splitOn;
                if ((splitOn = StringUtils.splitOn(string, new char[] { 'A', 'P', 'P', '|' })) != null && splitOn.length > 0) {
                    StringUtils.splitPipes(splitOn[0]);
                    for (int i = 1; i < splitOn.length; ++i) {
                        ((SearchResults)this.searchForm.text).addItem(new AppEntry(StringUtils.splitPipes(splitOn[i])));
                    }
                }
                this.sendMessage(2);
                b = true;
            }
        }
        return b;
    }
    
    public final boolean applyImage(final byte[] array, final Object o) {
        boolean b = false;
        if (array == null) {
            b = false;
        }
        else {
            try {
                final Bitmap decodeByteArray = BitmapFactory.decodeByteArray(array, 0, array.length);
                ((AppEntry)o).setImage(decodeByteArray);
            }
            catch (Exception ex) {
                ((AppEntry)o).setImage(null);
                return false;
            }
            this.sendMessage(3);
            b = true;
        }
        return b;
    }
}
