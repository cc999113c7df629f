package com.elladex.android.model.api.webapi;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Response;

/**
 * The paging links of an API answer, read from its "Link" header, e.g.
 * {@code <https://host/items?page=2>; rel="next", <https://host/items?page=1>; rel="first"}.
 * A link the answer does not have is null.
 */
public class PageLinks {

    /**
     * Group 1 is the URL between the angle brackets, group 2 the rel value, quoted or not. E.g.
     * rel="next" gives next. A value with several words, like rel="next last", is taken whole and
     * so matches none of the three.
     */
    private static final Pattern LINK = Pattern.compile("<([^>]*)>\\s*;\\s*rel=\"?([^\",;]*)\"?");

    private String first;
    private String prev;
    private String next;

    public PageLinks(Response<?> response) {
        String header = response.headers().get("Link");
        // Without the header all three links stay null.
        if (header == null) {
            return;
        }
        Matcher matcher = LINK.matcher(header);
        while (matcher.find()) {
            String rel = matcher.group(2).trim();
            // Matching is case-sensitive, and other rel values are skipped. If a rel comes twice,
            // the later link wins.
            if (rel.equals("first")) {
                first = matcher.group(1);
            } else if (rel.equals("prev")) {
                prev = matcher.group(1);
            } else if (rel.equals("next")) {
                next = matcher.group(1);
            }
        }
    }

    public String getFirst() {
        return first;
    }

    public String getPrev() {
        return prev;
    }

    public String getNext() {
        return next;
    }
}
