/*
 * Checks copy on a filled FreeFormatInfo. The copy's name and its first key-value row both get the
 * _copy suffix, while the original's first row keeps the default name. url, body, time, check_time
 * and every row's key carry over, and the added row keeps its value and unchecked state. result
 * and check are cleared in the copy.
 */
package com.example.mydemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.example.mydemo.bean.FreeFormatInfo;
import com.example.mydemo.bean.FreeFormatInfo.KeyValue;

import org.junit.Test;

public class FreeFormatInfoTest {

    @Test
    public void copyRenamesTakesNewRowsAndLeavesResultAndCheck() {
        FreeFormatInfo original = FreeFormatInfo.createDefault();
        original.name = "abc";
        original.url = "http://host.example/";
        original.body = "k=v";
        original.time = "2030.01.02 03:04:05";
        original.check_time = true;
        original.result = "answer";
        original.check = true;
        original.keyValueList.add(new KeyValue(3, "X-Key", "1", false));

        FreeFormatInfo copy = original.copy();
        assertEquals("abc_copy", copy.name);
        assertEquals(original.url, copy.url);
        assertEquals(original.body, copy.body);
        assertEquals(original.time, copy.time);
        assertTrue(copy.check_time);
        assertEquals("", copy.result);
        assertFalse(copy.check);
        assertEquals(4, copy.keyValueList.size());
        assertEquals("abc_copy", copy.keyValueList.get(0).value);
        assertEquals("我是新建实例名称", original.keyValueList.get(0).value);
        for (int i = 0; i < 4; i++) {
            // assertNotSame shows the copy holds new KeyValue objects, so editing one instance's
            // rows leaves the other's untouched.
            assertNotSame(original.keyValueList.get(i), copy.keyValueList.get(i));
            assertEquals(original.keyValueList.get(i).key, copy.keyValueList.get(i).key);
        }
        assertEquals("1", copy.keyValueList.get(3).value);
        assertFalse(copy.keyValueList.get(3).check);
    }
}
