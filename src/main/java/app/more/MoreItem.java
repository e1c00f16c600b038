package app.more;

/**
 * One entry in the More list.
 */
public final class MoreItem {
   public final int titleRes;
   public final int iconRes;
   public final Destination destination;
   // String resource of the page to open; null for items that open no URL.
   public final Integer urlRes;

   public MoreItem(int titleRes, int iconRes, Destination destination, Integer urlRes) {
      this.titleRes = titleRes;
      this.iconRes = iconRes;
      this.destination = destination;
      this.urlRes = urlRes;
   }

   // Where a click on the item leads.
   public enum Destination {
      EXTERNAL_WEBVIEW,
      INTERNAL_WEBVIEW,
      ABOUT;
   }
}
