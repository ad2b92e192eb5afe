/*
 * Holds six action names (main, start foreground, next, play, previous, stop) as constants in the
 * nested ACTION interface.
 */
package soft.alvena.ghaderi;

public class Fixed {

    public interface ACTION {
        String BASIC_ACT = "main";
        String START_ACT = "startforeground";
        String NEXT_ACT = "next";
        String PLAY_ACT = "play";
        String BACK_ACT = "prev";
        String STOP_ACT = "stop";
    }
}
