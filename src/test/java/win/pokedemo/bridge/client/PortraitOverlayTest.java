package win.pokedemo.bridge.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.Example;
import win.pokedemo.bridge.common.PartySlotState;

/** The overlay HandledScreenMixin draws inside the stand-in HandledScreen. */
public class PortraitOverlayTest {
    @BeforeAll
    static void party() {
        PokeDemoBridgeClientTest.startGame();
        PokeDemoBridgeClient.partyHudState().replaceSlots(List.of(new PartySlotState(false, "mew", "Sparky"),
                new PartySlotState(true, "eevee", "§aSparky"), new PartySlotState(true, "pichu", "")));
    }

    /** The letter of the badge drawn over one slot, "portrait" or "" for none. */
    private static String badge(String title, String... stack) {
        List<String> drawn = Example.renderScreen(title, List.of(Example.stack(stack)));
        return drawn.isEmpty() ? "" : drawn.size() == 2 ? "portrait" : drawn.get(2).substring(6, 7);
    }

    @Test
    void partyScreenCoversSlotsWithBadgeOrPortrait() {
        assertEquals(List.of("fill 0,0..16,16 #F0141820", "fill 2,2..14,14 #FF3A4A5C", "text 'E' at 5,4 #FFFFFFFF",
                        "fill 18,0..34,16 #F0141820", "texture pokedemo_bridge:textures/portrait/pikachu.png at 18,0 size 16x16"),
                Example.renderScreen("队伍", List.of(Example.stack("Lv5 Sparky"), Example.stack("x", "pikachu"))));
        assertEquals("", badge("PC Storage - Party", "x", "pikachu"));
    }

    @Test
    void titleRules() {
        for (String title : List.of("My Party", "Pokédex", "图鉴")) assertEquals("B", badge(title, "x", " Bulbasaur "), title);
        for (String title : List.of("", "Party Phone", "Starter Party", "Party Detail", "盒子", "Shop")) assertEquals("", badge(title, "x", "bulbasaur"), title);
        assertEquals("", badge("Pokédex", "Lv5 Sparky"));
    }

    @Test
    void nameMatchingRules() {
        for (String name : List.of("Sparkle", "pichu2", "my_pichu")) assertEquals("", badge("Party", name), name);
        assertEquals("P", badge("Party", "Lv5 Pichu"));
        assertEquals("E", badge("Party", "§bSparky Pichu"));
        assertEquals("E", badge("Party", "Sparky", "  "));
    }
}
