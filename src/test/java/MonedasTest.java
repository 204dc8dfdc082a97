/*
 * Puts a Monedas subclass in a Frame and drives it by calling its mouseUp, itemStateChanged and
 * actionPerformed handlers directly rather than through real input events. Its getGraphics returns
 * a DebugGraphics wrapper whose drawString records output: digit-only strings become coin numbers
 * on a pan chosen by x, other strings are trimmed into drawn, and a string at x 70 becomes answer.
 * Each helper calls forget first, so assertions see only what the last action drew. weigh plays
 * the balance until the applet's remaining counter drops below zero.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import javax.swing.DebugGraphics;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// The applet in a Frame, driven through its own handlers; every string it draws is recorded.
@SuppressWarnings("removal")
public class MonedasTest {
    static final int LEFT = 80, MIDDLE = 260, RIGHT = 450; // x inside the three outcome buttons

    List<String> drawn = new ArrayList<>();
    Set<Integer> left = new HashSet<>(), right = new HashSet<>(); // coin numbers drawn on each pan
    String answer; // the red line of the last weighing
    Frame frame = new Frame();
    Monedas m = new Monedas() {
        public Graphics getGraphics() {
            return new DebugGraphics(super.getGraphics()) {
                public void drawString(String s, int x, int y) {
                    // Split at x 270: a "7" drawn at x 100 lands in left, at x 300 in right; digit
                    // strings never reach drawn.
                    if (s.matches("\\d+")) (x < 270 ? left : right).add(Integer.valueOf(s));
                    else drawn.add(s.trim());
                    // Checked apart from the digit test, and answer keeps s untrimmed, unlike
                    // drawn.
                    if (x == 70) answer = s;
                }
            };
        }
    };

    @Before public void open() {
        // Set before pack so the frame sizes itself around a 540 x 402 applet.
        m.setPreferredSize(new Dimension(540, 402));
        frame.add(m);
        // init runs before pack, so the frame lays out the components that init adds.
        m.init();
        frame.pack();
        paint();
    }

    @After public void close() { frame.dispose(); }

    /**
     * With answer reset to null, a step that draws nothing at x 70 leaves weigh returning null.
     */
    void forget() { drawn.clear(); left.clear(); right.clear(); answer = null; }

    void paint() { forget(); m.paint(m.getGraphics()); }

    /**
     * The event argument is null; only the coordinates matter to these tests, with y 390 in the
     * outcome row.
     */
    void click(int x) { forget(); m.mouseUp(null, x, 390); }

    void choose(Choice choice, int index) {
        forget();
        // Choice.select fires no ItemEvent by itself, so the event is built and delivered by hand
        // on the next line.
        choice.select(index);
        m.itemStateChanged(new ItemEvent(choice, ItemEvent.ITEM_STATE_CHANGED, choice.getSelectedItem(), ItemEvent.SELECTED));
    }

    void restart() { forget(); m.actionPerformed(new ActionEvent(m.startButton, ActionEvent.ACTION_PERFORMED, "")); }

    // Answers each weighing as a real balance would when coin `coin` weighs `weight` more than the rest.
    String weigh(int coin, int weight) {
        while (m.remaining > -1) {
            // Coin 5 with weight -1 on the left pan gives tilt -1, so RIGHT is clicked; a coin on
            // neither pan gives 0 and MIDDLE.
            int tilt = (left.contains(coin) ? weight : 0) - (right.contains(coin) ? weight : 0);
            click(tilt > 0 ? LEFT : tilt < 0 ? RIGHT : MIDDLE);
        }
        return answer;
    }

    static String falseCoin(int coin, int weight) {
        return "La moneda falsa es la n\u00ba " + coin + " y es" + (weight > 0 ? " m\u00e1s" : " menos") + " pesada que el resto.";
    }

    // Each coin heavier and lighter is named; a coin past the last is no false coin.
    void findsEachCoin(int coins) {
        // Items start at 3: 998 items whose index 997 is "1000", so index coins - 3 selects coins.
        choose(m.coinChoice, coins - 3);
        // The coin coins + 1 is drawn on no pan, so every weighing balances and the expected
        // answer is that no false coin exists.
        for (int coin = 1; coin <= coins + 1; coin++) for (int weight : new int[] {1, -1}) {
            restart();
            assertEquals(coin > coins ? "No hay moneda falsa" : falseCoin(coin, weight), weigh(coin, weight));
        }
    }

    @Test public void opensThePuzzleForTwelveCoins() {
        assertEquals(Arrays.asList("Espa\u00f1ol", "English"), Arrays.asList(m.languageChoice.getItem(0), m.languageChoice.getItem(1)));
        assertEquals("N\u00ba monedas:", m.countLabel.getText());
        assertEquals(998, m.coinChoice.getItemCount());
        assertEquals("1000", m.coinChoice.getItem(997));
        assertEquals("12", m.coinChoice.getSelectedItem());
        assertEquals("Iniciar", m.startButton.getLabel());
        assertTrue(drawn.containsAll(Arrays.asList("Baja el platillo izquierdo", "Hay equilibrio",
                "Baja el platillo derecho", "Para 12 monedas, son suficientes 3 pesadas.", "Pesada n\u00famero 1")));
        assertEquals(4, left.size());
        assertEquals(4, right.size());
    }

    @Test public void findsTheFalseCoinAmongMoreThanFour() {
        for (int coins : new int[] {39, 38, 37, 36}) findsEachCoin(coins); // full table; remainder 1; remainder 2; a whole row removed
        // Choosing a count starts a fresh puzzle, so no restart is needed before always tipping
        // left.
        choose(m.coinChoice, 12 - 3);
        while (m.remaining > -1) click(LEFT);
        assertEquals("No es posible tal resultado", answer);
    }

    @Test public void findsTheFalseCoinAmongThreeAndFour() {
        for (int coins = 3; coins <= 4; coins++) {
            findsEachCoin(coins);
            // findsEachCoin leaves the last puzzle finished, so a new one is started before the
            // impossible run.
            restart();
            while (m.remaining > -1) click(LEFT);
            assertEquals("No es posible tal resultado", answer);
        }
    }

    @Test public void theAnswerStaysWhenPaintedAgain() {
        for (int coins : new int[] {12, 3, 4}) {
            choose(m.coinChoice, coins - 3);
            for (int coin = 1; coin <= coins; coin++) {
                restart();
                weigh(coin, -1);
                // paint clears answer first, so the assertion proves the repaint draws the result
                // again.
                paint();
                assertEquals(falseCoin(coin, -1), answer);
            }
        }
    }

    @Test public void choosingACountStartsItsPuzzleWithTheLeastWeighings() {
        for (int[] c : new int[][] {{3, 2}, {12, 3}, {13, 4}, {39, 4}, {363, 6}, {1000, 7}}) {
            // The click puts the puzzle mid-way, showing that choosing a count resets it to
            // weighing 1.
            click(LEFT);
            choose(m.coinChoice, c[0] - 3);
            assertTrue(drawn.containsAll(Arrays.asList("Para " + c[0] + " monedas, son suficientes " + c[1] + " pesadas.",
                    "Pesada n\u00famero 1")));
        }
    }

    @Test public void switchesLanguage() {
        choose(m.languageChoice, 1);
        assertEquals("No. coins:", m.countLabel.getText());
        assertEquals("Restart", m.startButton.getLabel());
        // The longer English label must still fit after relayout.
        assertTrue(m.startButton.getWidth() >= m.startButton.getPreferredSize().width);
        assertTrue(drawn.containsAll(Arrays.asList("Balance tends to the left", "In equilibrium",
                "Balance tends to the right", "Weighing number 1")));
        assertEquals("False coin is number 1 and is lighter than the rest.", weigh(1, -1));
        choose(m.languageChoice, 0);
        assertEquals("N\u00ba monedas:", m.countLabel.getText());
        assertEquals("Iniciar", m.startButton.getLabel());
        assertTrue(m.countLabel.getWidth() >= m.countLabel.getPreferredSize().width);
        assertTrue(drawn.containsAll(Arrays.asList("Baja el platillo izquierdo", "Hay equilibrio",
                "Baja el platillo derecho", "Pesada n\u00famero 1")));
    }

    @Test public void restartStartsTheSameCountAfresh() {
        // A copy is kept so a change is seen whether the array is replaced or its entries are
        // rewritten.
        Color[] colors = m.colors.clone();
        click(LEFT);
        restart();
        assertTrue(drawn.contains("Pesada n\u00famero 1"));
        assertEquals(4, left.size());
        assertFalse(Arrays.equals(colors, m.colors));
    }

    @Test public void copyrightShowsTheAuthorsPage() {
        List<String> shown = new ArrayList<>();
        m.setStub((AppletStub) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {AppletStub.class, AppletContext.class}, (proxy, method, args) -> {
                    // Returning the proxy makes it the AppletContext too, so showDocument reaches
                    // this same handler.
                    if (method.getName().equals("getAppletContext")) return proxy;
                    if (method.getName().equals("showDocument")) shown.add(Arrays.toString(args));
                    return null;
                }));
        // The point near the top-right corner, outside the outcome buttons.
        m.mouseUp(null, 530, 10);
        // Arrays.toString of the two showDocument arguments gives the URL and the target frame
        // name.
        assertEquals(Arrays.asList("[http://www.coins-demo.example/, _blank]"), shown);
    }
}
