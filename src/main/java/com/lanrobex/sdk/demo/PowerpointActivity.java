/*
 * Presentation viewer built on the base activity. After the base initViews it registers a
 * page-change listener and turns on horizontal page flipping. It then shows a "current/count"
 * toast on every page change and once after loading. The casts require the controller made for the
 * presentation format to implement both controller interfaces.
 */
package com.lanrobex.sdk.demo;

import android.widget.Toast;

import com.lanrobex.sdk.PageViewController;
import com.lanrobex.sdk.PresentationController;

import java.io.File;

public class PowerpointActivity extends BaseDocumentActivity {
    @Override
    protected void onCreate(File file) {
        super.onCreate(file);
    }

    @Override
    protected void initViews() {
        super.initViews();

        ((PageViewController) docViewController).setPageChangedListener(new PageViewController.PageChangedListener() {
            @Override
            public void onPageChanged(int index) throws Exception {
                updatePageInfo();
            }
        });

        ((PresentationController) docViewController).setHorizontallyFlipPage();
    }

    @Override
    protected void onDocumentLoaded() {
        super.onDocumentLoaded();
        updatePageInfo();
    }

    private void updatePageInfo() {
    	PageViewController dc = ((PageViewController) docViewController);
    	// -1 means no current page yet, so no toast is shown.
    	if (dc.getCurrentPage() == -1)
    		return;
        Toast.makeText(this, dc.getCurrentPage() + "/" + dc.getPageCount(), Toast.LENGTH_SHORT).show();
    }
}
