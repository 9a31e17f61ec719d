/*
 * Checks how OptionsUtils parses list options, chooses between a value and a file path, and
 * refuses missing files. A TemporaryFolder rule supplies the files, so each test's files are
 * removed after it.
 */
package com.google.firebase.appdistribution.gradle

import com.google.firebase.appdistribution.gradle.AppDistributionException.Reason
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class OptionsUtilsTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun listsSplitOnTheirSeparatorOrNewlineTrimmedWithoutEmpties() {
        // Commas and newlines both split here; each piece is trimmed, and blank ones such as the
        // lone space and the trailing comma are dropped.
        assertEquals(listOf("a@x.io", "b@x.io", "c@x.io"), OptionsUtils.extractListFromCommaSeparatedString(" a@x.io, ,b@x.io\n\nc@x.io,"))
        // With semicolons as separators, the comma stays inside "beta, team".
        assertEquals(listOf("qa", "beta, team"), OptionsUtils.extractListFromSemicolonSeparatedString("qa;\n beta, team ;"))
        assertEquals(emptyList<String>(), OptionsUtils.extractListFromCommaSeparatedString(null))
    }

    @Test
    fun aValueWinsElseTheFileIsRead() {
        val notes = folder.newFile("notes.txt").apply { writeText("Fixes\n") }
        assertEquals("Given", OptionsUtils.getValueFromValueOrPath("Given", notes.path))
        // An empty value counts as none, so the file is read, trailing newline included.
        assertEquals("Fixes\n", OptionsUtils.getValueFromValueOrPath("", notes.path))
        assertThrows(IllegalArgumentException::class.java) {
            OptionsUtils.getValueFromValueOrPath(null, File(folder.root, "missing.txt").path)
        }
    }

    @Test
    fun ensureFileRefusesAMissingFileWithTheGivenReason() {
        val testers = folder.newFile("testers.txt")
        assertEquals(testers, OptionsUtils.ensureFile(testers.path, Reason.TESTERS_FILE_NOT_FOUND))
        val e = assertThrows(AppDistributionException::class.java) {
            OptionsUtils.ensureFile(File(folder.root, "groups.txt").path, Reason.GROUPS_FILE_NOT_FOUND)
        }
        // The thrown exception carries the Reason it was given, so a caller can tell a testers
        // file from a groups file.
        assertEquals(Reason.GROUPS_FILE_NOT_FOUND, e.reason)
    }
}
