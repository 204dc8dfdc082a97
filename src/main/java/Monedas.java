/*
 * Runs an AWT applet that walks the user through finding one false coin, heavier or lighter, among
 * 3 to 1000 coins on a two-pan balance in the fewest weighings. For more than four coins,
 * finSolucionar gives each coin a base-3 code with one digit per weighing: 0 is the left pan, 1 is
 * off the scale and 2 is the right pan. muestraPesada draws the pans from each code's current
 * leading digit, mouseUp adds the clicked outcome digit to result, and cambio strips that digit.
 * Three and four coins use fixed placements drawn by muestraPesada2. When remaining reaches -1,
 * update turns the collected outcome code into a coin number and says whether that coin is heavier
 * or lighter.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.MalformedURLException;
import java.net.URL;

public class Monedas extends Applet implements ItemListener, ActionListener {
    
    String message;
    /**
     * User-visible strings, set in init and set again in itemStateChanged when the language
     * changes.
     */
    String textLighter , textCoinCount , textStart, textNoFalseCoin , textImpossibleResult;
    String textHeavier , textFalseCoinNumber , textAnd , textRest , textFor , textCoinsEnough ;
    String textWeighings , textLeftDown , textRightDown , textEquilibrium ,textWeighingNumber ;
    int found , power , halfMinus4 , value14 , diff , triples , remainder;
    int row , tmp , divisor , countLeft , countRight , group;
    int rowOf4 , colOf4 , rowOfHalfMinus4 , colOfHalfMinus4 , rowOf10 , colOf10 , rowOf14 , colOf14;
    /**
     * Baseline y of the lowest row of coin boxes; each further row of ten is drawn 10 px higher.
     */
    int yBase = 371;
    int labelOffset , rowOffset, rowIndex , col , colsRight , colorCount , chan1 , chan2 , chan3;
    /**
     * remaining starts at weighings-1, drops by one per answered weighing, and -1 means all are
     * answered; result collects the outcome digits; after finSolucionar, half is
     * (3^weighings-1)/2.
     */
    int coins , pos , result , resultOrig , half , halfMinus1 , weighings , rows , levelHalf , level;
    int remaining , extraTaken;
    /**
     * table3[k][row][col] holds the codes built for k weighings; layer 0 keeps the final codes
     * unstripped while cambio strips digits from state.
     */
    int[][][] table3;
    int[] leftCoins , rightCoins , coinColorIndex ;
    /**
     * state holds each coin's code with used leading digits removed, or -1 for a dropped code;
     * displayed holds the smaller of the code and its mirror and indexes coinColorIndex.
     */
    int[][] state , displayed;
    Font fontBig , fontMedium , fontSmall;
    /**
     * Random colour per coin label, indexed from 1 by label number; 1001 slots cover up to 1000
     * coins.
     */
    Color[] colors;
    Color colorField;

    // AWT components
    Label   countLabel;
    Choice  coinChoice , languageChoice;
    Button  startButton;

    public void init()
    {
        fontBig = new Font("Arial", Font.PLAIN, 14);
        fontMedium = new Font("Arial", Font.PLAIN, 12);
        fontSmall = new Font("Arial", Font.PLAIN, 9);

        // Spanish texts
        textLighter = " menos pesada " ; 
        textCoinCount = "N\u00ba monedas:"; 
        textStart= "Iniciar"; 
        textNoFalseCoin = "No hay moneda falsa"; 
        textImpossibleResult = "No es posible tal resultado"; 
        textHeavier = " m\u00e1s pesada "; 
        textFalseCoinNumber = "La moneda falsa es la n\u00ba ";  
        textAnd = " y es"; 
        textRest = "que el resto."; 
        textFor = "Para "; 
        textCoinsEnough = " monedas, son suficientes "; 
        textWeighings = " pesadas."; 
        textLeftDown = "   Baja el platillo izquierdo";
        textRightDown = "   Baja el platillo derecho"; 
        textEquilibrium = "Hay equilibrio";
        textWeighingNumber = "Pesada n\u00famero ";

        message = textLighter;

        setBackground(Color.white);
        setLayout(new FlowLayout(FlowLayout.LEFT));
        languageChoice  = new Choice();
        languageChoice.addItem("Espa\u00f1ol");
        languageChoice.addItem("English");
        add(languageChoice);    
        languageChoice.addItemListener(this);

        countLabel = new Label(textCoinCount, Label.RIGHT);
        add(countLabel);

        coinChoice = new Choice();
        for(int i=3;i<1001;++i) coinChoice.addItem(Integer.toString(i));
        coinChoice.select("12");
        add(coinChoice);
        coinChoice.addItemListener(this);  
        startButton = new Button(textStart);
        add(startButton);
        startButton.addActionListener(this);
        
        // initial puzzle: 12 coins
        colors = new Color[1001];
        coins = 12;        
	half = coins + 1;
        // Smallest w with 3^w >= 2*(coins+1); for example, 12 coins give log3(26), about 2.97, so
        // 3 weighings.
        weighings = (int)Math.ceil(Math.log(2 * half)/Math.log(3));
        remaining = weighings - 1;
        // Builds codes for the starting 12 coins before the first paint; extraTaken is still 0
        // here, which finSolucionar's row-dropping loop needs.
        finSolucionar();

    }
    public void start() { 
    }
    public void refresca(Graphics g) {
        // clear screen
        g.setColor(Color.white);
        // Clears the whole applet area, since update is overridden and no longer clears before
        // drawing.
        g.fillRect(0,0,540,402);


    }
    /**
     * Restarts for the current coin count: it zeroes the working fields (extraTaken must be 0 for
     * finSolucionar) and recomputes weighings. It then builds codes for more than four coins, or
     * only new label colours for three or four.
     */
    public void inicio() {
        message=textLighter;
        pos=0; result=0; resultOrig=0; half=0; halfMinus1=0; rows=0;
        levelHalf=0; level=0; extraTaken=0;
        found=0; power=0; halfMinus4=0; value14=0; diff=0; triples=0; remainder=0;
        row=0; tmp=0; divisor=0; countLeft=0; countRight=0; group=0;
        rowOf4=0; colOf4=0; rowOfHalfMinus4=0; colOfHalfMinus4=0; rowOf10=0; colOf10=0; rowOf14=0; colOf14=0;

	half = coins + 1;
        weighings = (int)Math.ceil(Math.log(2 * half)/Math.log(3));
        remaining = weighings - 1;
        if(coins>4) {finSolucionar(); }
        else {finSolucionar2();}

    }

    public void paint(Graphics g) {
        // Delegates to update so both paths draw the same full frame.
        update(g);
    }

    public void update(Graphics g) {
        refresca(g);

        g.setFont(fontMedium);

        balanza(g);

        g.setFont(fontBig);
        g.setColor(Color.red);
        g.drawString("\u00a9", 524,15);
        g.setFont(fontMedium);

        // When all the weightings are gone
        if(remaining==-1 && coins>4) {

            // Keeps the raw outcome code, because heavier or lighter is decided by comparing it
            // with the unmirrored codes in table3[0].
            resultOrig = result;
            message=textLighter;

            // A code above half is the mirror (each digit d becomes 2-d) of a coin's displayed
            // code, which a lighter coin produces; with three weighings 2*half is 26, so outcome
            // 24 maps to 2.
            if(result>half) result = 2*half - result;

            found=0;
            // Only outcomes matching a coin in use count as found; half, meaning all balanced, and
            // dropped codes never match.
            for(int i=1;i<rows;i++) for(int j=0;j<3;j++) if(result==displayed[i][j]) found=1;

            if(found==0) message=textImpossibleResult;
            // All weighings balanced; this overrides the impossible message set just above.
            if(result==half) message=textNoFalseCoin;
            // An outcome equal to a coin's own code means every pan that coin sat on went down, so
            // it is heavier; otherwise the lighter text stands.
            for(int i=1;i<rows;i++) for(int j=0;j<3;j++) if(table3[0][i][j]==resultOrig) message=textHeavier;

            g.setColor(Color.red);
            // coinColorIndex turns the code into the label number shown on the coin boxes.
            if(found!=0 && result!=half) g.drawString(textFalseCoinNumber+Integer.toString(coinColorIndex[result])+textAnd+
                                                      message+textRest, 70, 43);
            else g.drawString(message, 70, 43);
            g.setColor(Color.black);


        }
        // 3 coins results
        if(remaining==-1 && coins==3) {

            resultOrig = result;
            message=textLighter;
            if(result==4) message=textNoFalseCoin;
            if(result==0 || result==8) message=textImpossibleResult;
            if(result==2 || result==3 || result==7 ) message=textHeavier;

            g.setColor(Color.red);
            if(result==0 || result==4 || result==8) g.drawString(message, 70, 43);
            else {
                if(result>4) result=8-result;
                g.drawString(textFalseCoinNumber+Integer.toString(result)+textAnd+
                             message+textRest, 70, 43);
            }
            g.setColor(Color.black);


        }
        // 4 coins results
        if(remaining==-1 && coins==4) {

            resultOrig = result;
            message=textLighter;
            if(result==0 || result==26 || (result>4 && result<22)) message=textImpossibleResult;
            if(result==13) message=textNoFalseCoin;
            if(result==1 || result==4 || result==23 || result==24) message=textHeavier;

            g.setColor(Color.red);
            if(result==0 || result==26 || (result>4 && result<22)) g.drawString(message, 70, 43);
            else {
                if(result>13) result=26-result;
                g.drawString(textFalseCoinNumber+Integer.toString(result)+textAnd+
                             message+textRest, 70, 43);
            }
            g.setColor(Color.black);


        }
        if(remaining==-1) result=resultOrig; // unfold, so the answer stays when painted again
        if(remaining>-1 && coins>4) {
            // divisor isolates the current leading digit, so state/divisor is 0, 1 or 2 for left,
            // off or right; cambio later reuses this same value.
            divisor = (int)Math.pow(3,remaining);
            muestraPesada(g);
        }
        if(remaining>-1 && coins<5) {
            muestraPesada2(g);
        }
        totalMonedas(g);

    }

    void totalMonedas(Graphics g) {
        g.setFont(fontSmall);
        g.drawString(textFor+Integer.toString(coins)+textCoinsEnough+Integer.toString(weighings)+textWeighings
                     , 306, 23);
        g.setColor(Color.black);
        g.setFont(fontMedium);
    }
    
    /**
     * Draws the beam, a stepped pivot and the three grey outcome buttons whose rectangles mouseUp
     * tests for clicks.
     */
    void balanza(Graphics g) {

      // draw balance
      g.setColor(Color.black);
      g.fill3DRect(5,380,250,2,false);
      g.fill3DRect(285,380,250,2,false);
      g.fill3DRect(255,378,30,2,false);
      // 14 one-pixel bars, each 2 px higher and 2 px narrower, stack into a triangular pivot.
      for(int i=1;i<15;i++)
          g.fill3DRect(255+i,378-2*i,30-2*i,1,false);

      g.setColor(Color.lightGray);
      g.fill3DRect(4,382,160,20,true);
      g.fill3DRect(218,382,98,20,true);
      g.fill3DRect(375,382,160,20,true);
      g.setColor(Color.black);
      g.setFont(fontMedium);
      g.drawString(textLeftDown, 10, 397);
      g.drawString(textEquilibrium, 230, 397);
      g.drawString(textRightDown, 384, 397);

    }


    /**
     * Only picks colours for labels 1..4, which muestraPesada2 uses; the small cases need no
     * codes.
     */
    public void finSolucionar2() {

        colorCount=0;
        for(int i=1;i<5;i++) {
            // Each channel is 135 plus a multiple of 8 from 0 to 120, so every component stays
            // within 135..255.
            chan1 = 8*(int)(Math.floor(16*Math.random()));
            chan2 = 8*(int)(Math.floor(16*Math.random()));
            chan3 = 8*(int)(Math.floor(16*Math.random()));
            Color c = new Color(135 + chan1, 135 + chan2, 135 + chan3);
            colorCount++; colors[colorCount]=c;
        }

    }
    public void muestraPesada2(Graphics g) {

       g.setFont(fontMedium);
       g.setColor(Color.blue);
       g.drawString(textWeighingNumber+Integer.toString(weighings-remaining), 216, 43);
       // countLeft here counts the coins on the right pan, used to right-align them so the last
       // box starts at x 514; only the first of four coins' weighings puts two coins there.
       if(coins==4 && remaining==2) countLeft=2;
       else countLeft=1;
       g.setFont(fontSmall);

       // Three coins: 2 against 1, then 3 against 2.
       if(coins==3) {
         if(remaining==1) {
           g.setColor(colors[2]);
           g.fillRect(5,yBase,21,9);
           g.setColor(Color.black);
           g.drawString(Integer.toString(2),14, yBase+8);
           g.setColor(colors[1]);
           g.fillRect(514+25*(1-countLeft),yBase,21,9);
           g.setColor(Color.black);
           g.drawString(Integer.toString(1),514+25*(1-countLeft)+9, yBase+8);
         }
         if(remaining==0) {
           g.setColor(colors[3]);
           g.fillRect(5,yBase,21,9);
           g.setColor(Color.black);
           g.drawString(Integer.toString(3),14,yBase+8);
           g.setColor(colors[2]);
           g.fillRect(514+25*(1-countLeft),yBase,21,9);
           g.setColor(Color.black);
           g.drawString(Integer.toString(2),514+25*(1-countLeft)+9, yBase+8);
         }
       }

       // Four coins: 1 and 4 against 2 and 3, then 1 against 2, then 2 against 3.
       if(coins==4) {
         if(remaining==2) {
           g.setColor(colors[1]);
           g.fillRect(5,yBase,21,9);
           g.setColor(Color.black);
           g.drawString(Integer.toString(1),14,yBase+8);
           g.setColor(colors[4]);
           g.fillRect(30,yBase,21,9);
           g.setColor(Color.black);
           g.drawString(Integer.toString(4),39,yBase+8);
           g.setColor(colors[2]);
           g.fillRect(514+25*(1-countLeft),yBase,21,9);
           g.setColor(Color.black);
           g.drawString(Integer.toString(2),514+25*(1-countLeft)+9, yBase+8);
           g.setColor(colors[3]);
           g.fillRect(514+25*(2-countLeft),yBase,21,9);
           g.setColor(Color.black);
           g.drawString(Integer.toString(3),514+25*(2-countLeft)+9, yBase+8);
         }
         if(remaining==1) {
           g.setColor(colors[1]);
           g.fillRect(5,yBase,21,9);
           g.setColor(Color.black);
           g.drawString(Integer.toString(1),14, yBase+8);
           g.setColor(colors[2]);
           g.fillRect(514+25*(1-countLeft),yBase,21,9);
           g.setColor(Color.black);
           g.drawString(Integer.toString(2),514+25*(1-countLeft)+9, yBase+8);
         }
         if(remaining==0) {
           g.setColor(colors[2]);
           g.fillRect(5,yBase,21,9);
           g.setColor(Color.black);
           g.drawString(Integer.toString(2),14, yBase+8);
           g.setColor(colors[3]);
           g.fillRect(514+25*(1-countLeft),yBase,21,9);
           g.setColor(Color.black);
           g.drawString(Integer.toString(3),514+25*(1-countLeft)+9, yBase+8);
         }

       }

       g.setFont(fontMedium);

      }

    public void finSolucionar() {

        pos=0; result=0; resultOrig=0;

        // half becomes (3^w-1)/2, for example 13 for three weighings; halfMinus1 (12) is the most
        // coins w weighings can place. rows counts code rows, including a last row that holds only
        // the trivial codes.
        half = (int)Math.pow(3,weighings)-1;
        half = half/2;
        halfMinus1 = half - 1;
        rows = (half+2)/3;

        // Arrays are sized from rows with spare slots; leftCoins, rightCoins and coinColorIndex
        // are indexed from 1 by position, or by displayed code, which stays below half.
        table3 = new int[weighings+1][3*(rows+1)+2][3];
        leftCoins = new int[3*(rows+1)+1];
        rightCoins = new int[3*(rows+1)+1];
        coinColorIndex = new int[3*(rows+1)+1];
        state = new int[3*(rows+1)+2][3];
        displayed = new int[3*(rows+1)+2][3];

        // Starts from the hand-made three-weighing table; weighings is at least 3 whenever this
        // runs for more than four coins, since 5 coins already give log3(12) > 2.
        level=3;
        levelHalf=13;

        // base-3 weighing codes for three weighings
        table3[3][1][0] = 2; table3[3][1][1] = 12; table3[3][1][2] =25;
        table3[3][2][0] = 4; table3[3][2][1] = 15; table3[3][2][2] =20;
        table3[3][3][0] = 7; table3[3][3][1] = 9; table3[3][3][2] =23;
        table3[3][4][0] = 8; table3[3][4][1] = 10; table3[3][4][2] =21;
        // Row 5 holds all-left 0, all-balanced 13 and all-right 26; the loops over coins stop
        // before this last row.
        table3[3][5][0] = 0; table3[3][5][1] = 13; table3[3][5][2] =26;

        // Each pass adds a new leading digit worth 3^level. Every ordinary row becomes three rows
        // with its codes cyclically rotated, so each old code gets each new digit once and each
        // new row holds one code per new digit.
        while(level<weighings) {
            power=(int)Math.pow(3, level);
            for(int i=1;i<(levelHalf+2)/3;i++) {
             table3[level+1][3*i-2][0]=table3[level][i][0];
             table3[level+1][3*i-2][1]=table3[level][i][1]+power;
             table3[level+1][3*i-2][2]=table3[level][i][2]+2*power;
             table3[level+1][3*i-1][0]=table3[level][i][2];
             table3[level+1][3*i-1][1]=table3[level][i][0]+power;
             table3[level+1][3*i-1][2]=table3[level][i][1]+2*power;
             table3[level+1][3*i  ][0]=table3[level][i][1];
             table3[level+1][3*i  ][1]=table3[level][i][2]+power;
             table3[level+1][3*i  ][2]=table3[level][i][0]+2*power;
            }
            // The trivial last row expands to only two rows, and the second again holds 0, half
            // and 2*half; for example, (0,13,26) becomes (26,27,67) and (0,40,80).
            row=(levelHalf+2)/3;
             table3[level+1][3*row-2][0]=table3[level][row][2];
             table3[level+1][3*row-2][1]=table3[level][row][0]+power;
             table3[level+1][3*row-2][2]=table3[level][row][1]+2*power;
             table3[level+1][3*row-1][0]=table3[level][row][0];
             table3[level+1][3*row-1][1]=table3[level][row][1]+power;
             table3[level+1][3*row-1][2]=table3[level][row][2]+2*power;
            level++;
            // levelHalf tracks (3^level-1)/2, so row finds the trivial last row of the level just
            // built.
            levelHalf=(int)(Math.pow(3,level)-1)/2;
        }

        halfMinus4 = half - 4;
        value14 = (int)Math.pow(3,weighings)-15;

	// diff is how many codes exceed the coin count; they are removed as whole rows (triples) plus
	// a remainder. For example, 7 coins with 3 weighings give diff 5, triples 1 and remainder 2.
	diff = half - 1 - coins;
        triples = diff/3;

        rowOf4=0; colOf4=0; rowOfHalfMinus4=0; colOfHalfMinus4=0; rowOf10=0; colOf10=0; rowOf14=0; colOf14=0;

        // Copies the final-level codes into state and records where the codes 4, half-4, 10 and
        // 3^w-15 sit.
        for(int i=1;i<rows;i++) for(int j=0;j<3;j++) {
          state[i][j]=table3[weighings][i][j];
          if(state[i][j]==4) {rowOf4=i; colOf4=j;}
          if(state[i][j]==halfMinus4) {rowOfHalfMinus4=i; colOfHalfMinus4=j;}
          if(state[i][j]==10) {rowOf10=i; colOf10=j;}
          if(state[i][j]==value14) {rowOf14=i; colOf14=j;}
        }

        remainder = diff - 3*triples;
        // For remainder 1, code 4 becomes 0 and code half-4 is dropped; for remainder 2, code 4
        // becomes 0 and codes 10 and 3^w-15 are dropped. -1 marks a dropped code from here on.
        if(remainder==1) {
           state[rowOf4][colOf4] = 0;
           state[rowOfHalfMinus4][colOfHalfMinus4] = -1;
        }
        if(remainder==2) {
           state[rowOf4][colOf4] = 0;
           state[rowOf10][colOf10] = -1;
           state[rowOf14][colOf14] = -1;
        }
        // Walks rows upward from the last ordinary row, dropping each row whose three codes are
        // all at least 1 and passing over rows holding 0 or -1. For 7 coins, row 4 holds -1 at
        // code 10 and is skipped, so row 3 is dropped.
        row=rows-1;
        while(extraTaken<triples) {

          found = 0;
          for(int i=0;i<3;i++) {
             if(state[row][i]<1) found=1;
          }
          // Runs at most once, since found is set to 1 inside.
          while(found==0) {
                extraTaken++;
                for(int i=0;i<3;i++) state[row][i]=-1;
                found=1;
          }
          row=row-1;
        }

        // displayed folds codes at or above half into their mirror 2*half-code, for example 25
        // becomes 1 with three weighings.
        for(int i=1;i<rows;i++) for(int j=0;j<3;j++) {
             if(state[i][j]>halfMinus1) displayed[i][j]=2*half-state[i][j];
             else displayed[i][j]=state[i][j];
             table3[0][i][j]=state[i][j];
        }

        colorCount=0;
        // Numbers the coins 1..coins in row order, skipping dropped codes; coinColorIndex maps a
        // displayed code to that number.
        for(int i=1;i<rows;i++) for(int j=0;j<3;j++) {
            if(displayed[i][j]>-1) {
               chan1 = 8*(int)(Math.floor(16*Math.random()));
               chan2 = 8*(int)(Math.floor(16*Math.random()));
               chan3 = 8*(int)(Math.floor(16*Math.random()));
               Color c = new Color(135+chan1,135+chan2,135+chan3);
               colorCount++; colors[colorCount]=c;
               coinColorIndex[displayed[i][j]]=colorCount;
            }

        }

    }

    public void muestraPesada(Graphics g) {

       g.setFont(fontMedium);
       g.setColor(Color.blue);
       g.drawString(textWeighingNumber+Integer.toString(weighings-remaining), 216, 43);

       countLeft=0; countRight=0;

       for(int i=1;i<rows;i++) for(int j=0;j<3;j++) {
         // Left pan holds codes whose current leading digit is 0; a dropped -1 would also divide
         // to 0, hence the explicit check.
         if(state[i][j]>-1 && (state[i][j]/divisor )==0) {
           countLeft++;
           leftCoins[countLeft]=displayed[i][j];
         }
       }

       g.setFont(fontSmall);
       // ordering left coins
       for(int i=2;i<countLeft+1;i++) for(int j=1;j<i;j++)
           if(coinColorIndex[leftCoins[j]]>coinColorIndex[leftCoins[i]]) {
               // Swaps whenever an earlier slot has the higher label, which leaves slots
               // 1..countLeft in ascending label order.
               tmp=leftCoins[j]; leftCoins[j]=leftCoins[i]; leftCoins[i]=tmp;
           }

       labelOffset=0;
       for(int i=1;i<countLeft+1;i++) {

           // Ten boxes per row, 25 px apart starting at x 5; each further row of ten sits 10 px
           // higher.
           rowIndex = (i-1)/10;
           col = i-rowIndex*10;
           rowOffset=rowIndex*10;
           g.setColor(colors[coinColorIndex[leftCoins[i]]]);
           g.fillRect(25*col-20,yBase-rowOffset,21,9);
           // Moves the label right 3 px per missing digit so that 1-, 2- and 3-digit numbers sit
           // near the middle of the 21 px box.
           labelOffset=3;
           if(coinColorIndex[leftCoins[i]]<100) labelOffset=6;
           if(coinColorIndex[leftCoins[i]]<10) labelOffset=9;
           g.setColor(Color.black);
           g.drawString(Integer.toString(coinColorIndex[leftCoins[i]]),25*col-20+labelOffset,yBase-rowOffset+8);
       }

       for(int i=1;i<rows;i++) for(int j=0;j<3;j++) {
         if(state[i][j]>-1) {
           // Digit 2 puts the coin on the right pan; digit 1 leaves it off the scale, undrawn.
           group = (state[i][j]/divisor);
           if(group==2) {
             countRight++;
             rightCoins[countRight]=displayed[i][j];
           }
         }
       }

       for(int i=2;i<countRight+1;i++) for(int j=1;j<i;j++)
           if(coinColorIndex[rightCoins[j]]>coinColorIndex[rightCoins[i]]) {
               tmp=rightCoins[j]; rightCoins[j]=rightCoins[i]; rightCoins[i]=tmp;
           }


       // Right boxes are right-aligned so the last box of each row starts at x 514: full rows use
       // 10 columns, and the final partial row uses its own count. For 13 coins, boxes 11..13 get
       // colsRight 3 and land at x 464, 489 and 514.
       colsRight = Math.min(10,countRight);
       for(int i=1;i<countRight+1;i++) {

           rowIndex = (i-1)/10;
           col = i-rowIndex*10;
           rowOffset=rowIndex*10;
           if(i>countRight/10*10 ) colsRight=(countRight-1)%10+1;
           g.setColor(colors[coinColorIndex[rightCoins[i]]]);
           g.fillRect(514+25*(col-colsRight),yBase-rowOffset,21,9);
           labelOffset=3;
           if(coinColorIndex[rightCoins[i]]<100) labelOffset=6;
           if(coinColorIndex[rightCoins[i]]<10) labelOffset=9;
           g.setColor(Color.black);
           g.drawString(Integer.toString(coinColorIndex[rightCoins[i]]),
                        514+25*(col-colsRight)+labelOffset,yBase-rowOffset+8);
       }

       g.setFont(fontMedium);

    }

    /**
     * Removes the digit just weighed from every live code, using the divisor set by the last
     * update, so the next paint reads the following digit; with divisor 9, code 21 becomes 3.
     */
    public void cambio() {

       for(int i=1;i<rows;i++) for(int j=0;j<3;j++) {
         if(state[i][j]>-1) {
           group = state[i][j]/divisor;
           state[i][j]= state[i][j]-divisor*group;
         }
       }
    }
    
    public boolean mouseUp(Event e, int x, int y) {
       Graphics g=getGraphics();

       // link in the copyright corner
       if(x>520 && y<20) {
           try {
               URL u = new URL("http://www.coins-demo.example/");
               getAppletContext().showDocument(u, "_blank");
           } catch(MalformedURLException ex) {
           }
       }

       // Left pan down adds digit 0; cambio must run before remaining drops, since it relies on
       // the divisor painted for the current weighing.
       if(x>3 && x<165 && y>381 && y<403 && remaining>-1) {// eligió a la izquierda
           cambio();
           remaining--;
           refresca(g);
           update(g);

       }
       if(x>217 && x<317 && y>381 && y<403 && remaining>-1) {// eligió en el medio
           cambio();
           // Balance adds digit 1 at the current place value; the first of three weighings adds 9.
           result=result+(int)Math.pow(3,remaining);
           remaining--;
           refresca(g);
           update(g);

       }
       if(x>374 && x<536 && y>381 && y<403 && remaining>-1) {// eligió a la derecha
           cambio();
           // Right pan down adds digit 2 at the current place value.
           result=result+2*(int)Math.pow(3,remaining);
           remaining--;
           refresca(g);
           update(g);
       }
       g.dispose();
       return true;
    }

    // AWT events
    public void itemStateChanged(ItemEvent e) {
       // Any change to either Choice restarts the puzzle; a language change also relabels the
       // components and lays them out again.
       if(e.getItemSelectable()==languageChoice) {
            if(languageChoice.getSelectedIndex()==0) {
              // Spanish texts
              textLighter = " menos pesada " ; 
              textCoinCount = "N\u00ba monedas:"; 
              textStart= "Iniciar"; 
              textNoFalseCoin = "No hay moneda falsa"; 
              textImpossibleResult = "No es posible tal resultado"; 
              textHeavier = " m\u00e1s pesada "; 
              textFalseCoinNumber = "La moneda falsa es la n\u00ba ";  
              textAnd = " y es"; 
              textRest = "que el resto."; 
              textFor = "Para "; 
              textCoinsEnough = " monedas, son suficientes "; 
              textWeighings = " pesadas."; 
              textLeftDown = "   Baja el platillo izquierdo";
              textRightDown = "   Baja el platillo derecho"; 
              textEquilibrium = "Hay equilibrio";
              textWeighingNumber = "Pesada n\u00famero ";
            }
            else {
              // English texts
              textLighter = " lighter " ; 
              textCoinCount = "No. coins:"; 
              textStart= "Restart"; 
              textNoFalseCoin = "There is no false coin"; 
              textImpossibleResult = "That result is imposible"; 
              textHeavier = " heavier "; 
              textFalseCoinNumber = "False coin is number ";  
              textAnd = " and is"; 
              textRest = "than the rest."; 
              textFor = "For "; 
              textCoinsEnough = " coins, "; 
              textWeighings = " weighings are enough."; 
              textLeftDown = "   Balance tends to the left ";
              textRightDown = "Balance tends to the right"; 
              textEquilibrium = "In equilibrium";
              textWeighingNumber = "Weighing number ";
            }
            countLabel.setText(textCoinCount);
            startButton.setLabel(textStart);
            validate();
       }
       // Items start at 3, so index 0 means 3 coins.
       if(e.getItemSelectable()==coinChoice) coins=coinChoice.getSelectedIndex()+3;

        inicio();
        update(getGraphics());
    }


    /**
     * The start button restarts with the current count and language and repaints at once.
     */
    public void actionPerformed(ActionEvent e) {
       if(e.getSource()==startButton) {
        inicio();
        update(getGraphics());
       }
    }
}
