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
    final SearchForm form2;
    String error;
    private Handler handler;
    
    public SearchController(final SearchForm form) {
        super(form);
        this.form2 = form;
    }
    
    protected final void stopQuietly() {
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
        if (view == this.form2.searchButton) {
            final String query = "" + this.form2.searchText.getText();
            if (!this.isRunning()) {
                final String url = this.form2.midlet.getServerUrl();
                final SearchLoader loader = new SearchLoader(this, url, query);
                final String iconUrl = this.form2.midlet.getServerUrl();
                final SearchIconLoader iconLoader = new SearchIconLoader(this, iconUrl);
                this.startAsync(new ThreadChain(new Thread[] { new ThreadChain(new Thread[] { loader, iconLoader }, true, false), new ThreadChain(new Thread[] { null, loader, iconLoader }, true, false) }, false, false));
            }
        }
        else if (view == this.form2.backButton) {
            this.form2.host.onFormReady(this.form2);
        }
    }
    
    public final void onItemClick(final AdapterView adapterView, final int position) {
        if (adapterView == this.form2.resultList && position >= 0) {
            final String itemRate = ((SearchResults)this.form2.text).getItemRate(position);
            final String itemTitle = ((SearchResults)this.form2.text).getItemTitle(position);
            final Object itemImage = ((SearchResults)this.form2.text).getItemImage(position);
            final AppEntry item = ((SearchResults)this.form2.text).getItem(position);
            ((SearchResults)this.form2.text).setQuery(itemRate);
            ((SearchResults)this.form2.text).setFilter(itemTitle);
            ((SearchResults)this.form2.text).setOwner(itemImage);
            this.form2.midlet.getCache().put(SearchResults.idKey, itemRate);
            this.form2.midlet.getCache().put(SearchResults.nameKey, itemTitle);
            if (itemImage != null) {
                this.form2.midlet.getCache().put(SearchResults.iconKey, itemImage);
            }
            if (item != null) {
                this.form2.midlet.getCache().put(SearchResults.itemKey, item);
            }
            this.form2.host.onFormReady(this.form2);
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
            if (!connectionStatus.isIdle()) {
                this.error = connectionStatus.getMessage();
                this.sendMessage(-2);
            }
            else {
                ((SearchResults)this.form2.text).clearItems();
                final String[] splitOn;
                if ((splitOn = StringUtils.splitOn(string, new char[] { 'A', 'P', 'P', '|' })) != null && splitOn.length > 0) {
                    StringUtils.splitPipes(splitOn[0]);
                    for (int i = 1; i < splitOn.length; ++i) {
                        ((SearchResults)this.form2.text).addItem(new AppEntry(StringUtils.splitPipes(splitOn[i])));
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
