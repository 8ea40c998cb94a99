package com.elrovik.constellation;

class WebPageBridge{
	final WebPageView pageView;

	WebPageBridge(final WebPageView pageView) {
		super();

		this.pageView = pageView;
	}
}
