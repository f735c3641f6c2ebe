package com.alvotia.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.location.Address;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The account id and the user address as the session keeps them (setAccountId, setAddress and their
 * clears): one properties map, stored as JSON text in the preferences and read back from there.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionRecordTest {
    /** The session changes SessionStore publishes, as "account|address" lines. */
    private final List<String> published = new ArrayList<>();

    private final EventBus3 bus = (EventBus3) Proxy.newProxyInstance(EventBus3.class.getClassLoader(),
            new Class<?>[]{EventBus3.class}, (proxy, method, args) -> {
                if (args != null && args.length == 1 && args[0] instanceof WrappedConfig) {
                    SessionState state = ((WrappedConfig) args[0]).getWrapped();
                    published.add(state.getAccountId() + "|" + (state.getAddress() != null ? state.getAddress().getLocality() : null));
                }
                return null;
            });

    @Before
    public void setUp() {
        AppContext.setAppContext(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        AppContext.clearAppContext();
    }

    private static Address fullAddress() {
        Address address = new Address(new Locale("pt", "BR"));
        address.setCountryCode("BR");
        address.setCountryName("Brasil");
        address.setAdminArea("SP");
        address.setSubAdminArea("Campinas");
        address.setLocality("Campinas");
        address.setSubLocality("Cambui");
        address.setThoroughfare("Rua Um");
        address.setSubThoroughfare("42");
        address.setPostalCode("13025-000");
        address.setLatitude(-22.9);
        address.setLongitude(-47.06);
        address.setAddressLine(0, "Rua Um, 42");
        return address;
    }

    /** A SessionStore over the preferences, as each start of the SDK builds it (ServiceLocator). */
    private SessionStore session() {
        return new SessionStore(bus, new CachedPreferences(new PropertiesStore()), null);
    }

    private static UserAddress throughStoredJson(Address address) throws Exception {
        String text = JsonUtils.toJsonObject(new AddressWrapper(address).toMap()).toString();
        HashMap<String, Serializable> read = JsonUtils.toMap(new JSONObject(text));
        return new AddressWrapper(read).toRecord();
    }

    @Test
    public void theAddressRecordComesBackFromTheJsonItIsStoredAs() throws Exception {
        Address full = fullAddress();
        UserAddress back = throughStoredJson(full);
        assertEquals(UserAddress.from(full), back);
        assertEquals(new Locale("pt", "BR"), back.getLocale());
        assertEquals(-47.06, back.getLongitude(), 0);

        // An address without coordinates comes back without them, not at 0,0.
        Address street = new Address(Locale.US);
        street.setThoroughfare("Main St");
        UserAddress streetBack = throughStoredJson(street);
        assertFalse(streetBack.hasLatitude());
        assertFalse(streetBack.hasLongitude());
        assertEquals(UserAddress.from(street), streetBack);
    }

    @Test
    public void accountAndAddressAreKeptApartPersistedAndPublishedOnlyWhenTheyChange() {
        SessionStore store = session();
        store.setAccountId("acct-1");
        store.setAccountId("acct-1");
        store.setAddress(UserAddress.from(fullAddress()));

        SessionState reread = session().getSession();
        assertEquals("acct-1", reread.getAccountId());
        assertEquals(UserAddress.from(fullAddress()), reread.getAddress());

        store.clearAccount();
        assertNull(session().getSession().getAccountId());
        assertEquals(UserAddress.from(fullAddress()), session().getSession().getAddress());
        store.clearAddress();
        store.clearAddress();
        assertNull(session().getSession().getAddress());

        assertEquals(Arrays.asList("acct-1|null", "acct-1|Campinas", "null|Campinas", "null|null"), published);
    }

    @Test
    public void anUnreadableStoredAddressReadsAsNoneAndLeavesTheAccount() {
        CachedPreferences prefs = new CachedPreferences(new PropertiesStore());
        prefs.putString(ConstantKeys.KEY_PRIMARY, "acct-2");
        prefs.putString(ConstantKeys.KEY_SECONDARY, "not an address");

        SessionState state = session().getSession();
        assertEquals("acct-2", state.getAccountId());
        assertNull(state.getAddress());
    }
}
