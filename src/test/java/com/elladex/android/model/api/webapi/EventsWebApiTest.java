package com.elladex.android.model.api.webapi;

import com.elladex.android.AppTestBase;
import com.elladex.android.model.api.webapi.events.EventsWebApi;
import com.elladex.android.model.models.events.Event;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A Retrofit call of the new API reaches the stand-in, parses, and pages through the Link header. */
@RunWith(RobolectricTestRunner.class)
public class EventsWebApiTest extends AppTestBase {

    @Test
    public void eventSearchParsesAndPagesToTheEnd() throws Exception {
        EventsWebApi api = new EventsWebApi();
        Response<Event.EventList> first = api.getUserEventsSearch("Lions").execute();
        assertTrue(first.isSuccessful());
        assertEquals("Red Lions v Blue Harbour", first.body().get(0).getName());

        PageLinks links = new PageLinks(first);
        assertNotNull(links.getFirst());
        Response<Event.EventList> next = api.getEventsPaginate(links.getNext()).execute();
        assertTrue(next.body().isEmpty());
        assertNull(new PageLinks(next).getNext());
    }
}
