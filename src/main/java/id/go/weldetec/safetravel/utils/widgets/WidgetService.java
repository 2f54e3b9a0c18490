package id.go.weldetec.safetravel.utils.widgets;

import android.content.Intent;
import android.widget.RemoteViewsService;

/**
 * Remote adapter service of WidgetDarurat's embassy list: each list gets a ListProvider built
 * from the widget's intent.
 */
public class WidgetService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new ListProvider(getApplicationContext(), intent);
    }
}
