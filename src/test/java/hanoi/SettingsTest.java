/*
 * Saves the static Settings to hanoi.ini and loads them back, checking that each value returns,
 * that the country follows the language (RU for ru, US for en), that an unknown language becomes
 * English and that a missing file leaves the values as they were. Each test builds a Settings
 * before using it.
 */
package hanoi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/** hanoi.ini: what is saved is loaded back; an unknown language is English; no file keeps the values. */
class SettingsTest extends GuiTest
{
    @Test
    void saveThenLoadGivesTheValuesBack() throws Exception
    {
        new Settings();
        Settings.language = "ru";
        Settings.brickCount = 6;
        Settings.gradientFill = false;
        Settings.systemView = true;
        Settings.player3Name = "Eve";
        Settings.bestTime3 = 123;
        Settings.save();

        // Changed after saving, so load has to bring the saved values back from the file.
        Settings.language = "en";
        Settings.brickCount = 3;
        Settings.gradientFill = true;
        Settings.systemView = false;
        Settings.player3Name = " ?";
        Settings.bestTime3 = 999;
        Settings.load();

        assertEquals("ru", Settings.language);
        // The country is never set above; load derives it from the language.
        assertEquals("RU", Settings.country);
        assertEquals(6, Settings.brickCount);
        assertFalse(Settings.gradientFill);
        assertTrue(Settings.systemView);
        assertEquals("Eve", Settings.player3Name);
        assertEquals(123, Settings.bestTime3);
    }

    @Test
    void unknownLanguageFallsBackToEnglish() throws Exception
    {
        new Settings();
        // The file's only line is a language the program does not offer, which load turns into en
        // with US.
        Files.write(INI, Arrays.asList("language=de"));
        Settings.load();
        assertEquals("en", Settings.language);
        assertEquals("US", Settings.country);
    }

    @Test
    void missingFileKeepsTheValues() throws Exception
    {
        Settings.brickCount = 4;
        new Settings();
        // With no file, load leaves the 4 set before.
        Files.deleteIfExists(INI);
        Settings.load();
        assertEquals(4, Settings.brickCount);
    }
}
