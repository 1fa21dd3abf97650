// Stand-in: how a DC305 animal's unique identifier is made up is not in any file; holds the fields its callers read.
package com.cyvevo.reader.model.dairyComp305;

import java.util.List;

public class UniqueIdentifier {
    public String IdBdat;

    public UniqueIdentifier(String path, List<Item> items, CowPage cowPage) {
    }

    public String getIdBdat() {
        return IdBdat;
    }

    public String getFdat() {
        return null;
    }
}
