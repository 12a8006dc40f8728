/*
 * Checks that an LRMasterLoginChannel survives Java serialization. It is built with an application
 * context, a channel name, a version and a one-entry map, written to an in-memory byte stream and
 * read back.
 */
package com.jalmezo.master.entity.user;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LRMasterLoginChannelTest {

    @Test
    public void aLoginChannelCanBeSerialized() throws Exception {
        LRMasterLoginChannel channel = new LRMasterLoginChannel(RuntimeEnvironment.getApplication(), "demo", "1.0.0", Collections.singletonMap("uid", "u-42"));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(channel);
        }
        // Reading back must not throw. The class check then confirms the copy has the same
        // concrete type as the original.
        Object copy = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(LRMasterLoginChannel.class, copy.getClass());
    }
}
