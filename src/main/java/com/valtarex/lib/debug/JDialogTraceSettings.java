/*
 * A Swing dialog for editing trace settings that are kept in one static Properties object shared
 * by every instance. The constructor builds the widgets through initComponents, then copies stored
 * values into checkboxes, text fields and a three-entry filter combo box, falling back to a
 * default for each key that is absent. Pressing OK leads to saveSettings, which writes the widget
 * state back into the same Properties, hands it to Trace.startLogging and closes the dialog;
 * Cancel only closes it. All property keys, default values and resource keys come from the strings
 * table, which the static initializer fills through toXorChars and decodeString.
 */
package com.valtarex.lib.debug;

import com.valtarex.lib.util.ResourceManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Because m_propertiesTrace is static, a dialog opened after a save shows the values that save
 * wrote, and a cancelled dialog leaves them as they were.
 */
public class JDialogTraceSettings extends JDialog
{
    /**
     * Computed by calling decodeString directly rather than reading the strings table, so it does
     * not depend on the static block below; static fields initialize in textual order.
     */
    public final static String CNAME = decodeString(toXorChars(""));

    /**
     * Every visible label, title and combo entry is looked up through this manager, and
     * saveSettings compares the combo selection against text from this same manager.
     */
    static ResourceManager res = 
        ResourceManager.getManager(decodeString(toXorChars("")));

    /**
     * The six layouts are assigned in initComponents: 1 to the button row, 2 to the filters panel,
     * 3 to the destination panel, 4 to the output-fields panel, 5 to panel1, which holds the other
     * panels, and 6 to the debug-level panel.
     */
    GridBagLayout gridBagLayout5 = new GridBagLayout();

    GridBagLayout gridBagLayout4 = new GridBagLayout();

    GridBagLayout gridBagLayout3 = new GridBagLayout();

    GridBagLayout gridBagLayout2 = new GridBagLayout();

    GridBagLayout gridBagLayout1 = new GridBagLayout();

    JPanel jPanelButtons = new JPanel();

    JPanel jPanelFilters = new JPanel();

    JPanel jPanelOutputFields = new JPanel();

    JPanel jPanelDestination = new JPanel();

    JButton jButtonCancel = new JButton();

    JButton jButtonOK = new JButton();

    JCheckBox jCheckBoxContext = new JCheckBox();

    JCheckBox jCheckBoxTime = new JCheckBox();

    JPanel panel1 = new JPanel();

    JCheckBox jCheckBoxDate = new JCheckBox();

    JCheckBox jCheckBoxAppendFile = new JCheckBox();

    JCheckBox jCheckBoxOutputFile = new JCheckBox();

    JCheckBox jCheckBoxOutputConsole = new JCheckBox();

    JTextField jTextFieldMessage = new JTextField();

    JTextField jTextFieldContext = new JTextField();

    JTextField jTextFieldContextWidth = new JTextField();

    JLabel jLabelMessage = new JLabel();

    JLabel jLabelContext = new JLabel();

    JLabel jLabelFilter = new JLabel();

    JLabel jLabelContextWidth = new JLabel();

    JComboBox<String> jComboBoxFilter = new JComboBox<String>();

    JPanel jPanelDebugLevel = new JPanel();

    GridBagLayout gridBagLayout6 = new GridBagLayout();

    /**
     * Borders 1 to 3 get etched edges and resource titles for the destination, output-fields and
     * filters panels. Border 4 starts with an empty title, which initComponents replaces after
     * attaching the border to the debug-level panel.
     */
    TitledBorder titledBorder1;

    TitledBorder titledBorder2;

    TitledBorder titledBorder3;

    TitledBorder titledBorder4;

    JCheckBox jCheckBoxInfo = new JCheckBox();

    JCheckBox jCheckBoxError = new JCheckBox();

    JCheckBox jCheckBoxStack = new JCheckBox();

    /**
     * A single store read by every constructor and written by saveSettings; when a key is missing,
     * each getProperty call below returns the default supplied with it.
     */
    static Properties m_propertiesTrace = new Properties();

    /**
     * Order matters. initComponents runs first so the combo box and checkboxes exist with their
     * listeners. The three filter entries are added before setSelectedIndex uses indexes 0 to 2.
     * Stored values are applied last so they overwrite text that initComponents put in, such as
     * the context-width field's initial text.
     */
    public JDialogTraceSettings(Frame frame, String title, boolean modal)
    {
        super(frame, title, modal);
        // Any exception here, including one rethrown from initComponents, is printed and
        // swallowed, so the caller still gets a dialog; it may be only partly built and, because
        // pack is then skipped, unsized.
        try
        {
            initComponents();

            // The order of these entries fixes the indexes used below; index 0, the first entry,
            // is also the fallback for any unrecognised filter value.
            jComboBoxFilter.addItem(res.getString(strings[77]));
            jComboBoxFilter.addItem(res.getString(strings[82]));
            jComboBoxFilter.addItem(res.getString(strings[66]));

            // new Boolean(String) yields true only for "true" in any letter case, so a stored
            // value such as "yes" or "1" leaves the box unchecked; trim lets a padded value like "
            // true " still count.
            Boolean outputConsole = new Boolean(m_propertiesTrace.getProperty(
                    strings[70], strings[80]).trim());
            jCheckBoxOutputConsole.setSelected(outputConsole.booleanValue());

            Boolean outputFile = new Boolean(m_propertiesTrace.getProperty(
                    strings[60], strings[72]).trim());
            jCheckBoxOutputFile.setSelected(outputFile.booleanValue());

            Boolean appendFile = new Boolean(m_propertiesTrace.getProperty(
                    strings[62], strings[81]).trim());
            jCheckBoxAppendFile.setSelected(appendFile.booleanValue());

            Boolean includeInformation = new Boolean(
                    m_propertiesTrace.getProperty(strings[58], strings[61])
                            .trim());
            jCheckBoxInfo.setSelected(includeInformation.booleanValue());

            Boolean includeError = new Boolean(m_propertiesTrace.getProperty(
                    strings[73], strings[57]).trim());
            jCheckBoxError.setSelected(includeError.booleanValue());

            Boolean includeStack = new Boolean(m_propertiesTrace.getProperty(
                    strings[67], strings[63]).trim());
            jCheckBoxStack.setSelected(includeStack.booleanValue());

            // The default is empty, so a missing width key clears the field that initComponents
            // had pre-filled.
            String outputWidth = m_propertiesTrace.getProperty(strings[56], "")
                    .trim();

            // The output-fields value is searched for three tokens with indexOf, so their order
            // and separators do not matter; each checkbox is ticked only if its token occurs
            // somewhere in the string.
            String outputFields = m_propertiesTrace.getProperty(strings[69],
                    strings[68]).trim();
            jTextFieldContextWidth.setText(outputWidth);
            if (outputFields.indexOf(strings[74]) != -1)
            {
                jCheckBoxDate.setSelected(true);
            }
            else
            {
                jCheckBoxDate.setSelected(false);
            }
            if (outputFields.indexOf(strings[71]) != -1)
            {
                jCheckBoxTime.setSelected(true);
            }
            else
            {
                jCheckBoxTime.setSelected(false);
            }
            if (outputFields.indexOf(strings[65]) != -1)
            {
                jCheckBoxContext.setSelected(true);
            }
            else
            {
                jCheckBoxContext.setSelected(false);
            }
            // Matching ignores case: the first listed value selects entry 1, the second selects
            // entry 2, and any other value selects entry 0.
            String selectedFilter = m_propertiesTrace.getProperty(strings[64],
                    strings[79]).trim();
            if (selectedFilter.equalsIgnoreCase(strings[59]))
            {
                jComboBoxFilter.setSelectedIndex(1);
            }
            else if (selectedFilter.equalsIgnoreCase(strings[76]))
            {
                jComboBoxFilter.setSelectedIndex(2);
            }
            else
            {
                jComboBoxFilter.setSelectedIndex(0);
            }
            // The context and message filter texts default to empty and are trimmed on load, while
            // saveSettings stores them untrimmed.
            jTextFieldContext.setText(m_propertiesTrace.getProperty(
                    strings[75], "").trim());
            jTextFieldMessage.setText(m_propertiesTrace.getProperty(
                    strings[78], "").trim());
            // Sizes the dialog to the preferred sizes of the laid-out panels; this is reached only
            // when every step above succeeded.
            pack();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Creates a non-modal dialog with no owner frame.
     */
    public JDialogTraceSettings()
    {
        this(null, "", false);
    }

    /**
     * Builds the borders, labels and panel tree in one pass and sets the dialog title from
     * resources, so any title passed to the constructor is replaced. Exceptions are rethrown
     * unchanged for the constructor to handle.
     */
    void initComponents() throws Exception
    {
        try
        {

            titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(
                    Color.white, new Color(134, 134, 134)), res
                    .getString(strings[40]));
            titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(
                    Color.white, new Color(134, 134, 134)), res
                    .getString(strings[55]));
            titledBorder3 = new TitledBorder(BorderFactory.createEtchedBorder(
                    Color.white, new Color(134, 134, 134)), res
                    .getString(strings[35]));
            titledBorder4 = new TitledBorder("");
            jPanelButtons.setLayout(gridBagLayout1);
            jPanelFilters.setLayout(gridBagLayout2);
            jPanelFilters.setBorder(titledBorder3);
            jPanelOutputFields.setBorder(titledBorder2);
            jPanelOutputFields.setLayout(gridBagLayout4);
            jPanelDestination.setBorder(titledBorder1);
            jPanelDestination.setLayout(gridBagLayout3);
            jButtonCancel.setText(res.getString(strings[38]));
            // The OK button, the Cancel button, the time checkbox and the filter combo each get a
            // listener object constructed with this dialog; no other component gets a listener.
            jButtonCancel
                    .addActionListener(new CancelRelay(
                            this));
            jButtonOK.setText(res.getString(strings[52]));
            jButtonOK
                    .addActionListener(new SaveSettingsRelay(
                            this));
            jCheckBoxContext.setText(res.getString(strings[49]));
            jCheckBoxTime.setText(res.getString(strings[53]));
            jCheckBoxTime
                    .addActionListener(new TimeToggledRelay(
                            this));
            panel1.setLayout(gridBagLayout5);
            jCheckBoxDate.setText(res.getString(strings[36]));
            jCheckBoxAppendFile.setText(res.getString(strings[47]));
            jCheckBoxOutputFile.setText(res.getString(strings[54]));
            jCheckBoxOutputConsole.setText(res.getString(strings[44]));
            jLabelMessage.setText(res.getString(strings[48]));
            jLabelContext.setText(res.getString(strings[34]));
            jLabelFilter.setText(res.getString(strings[45]));
            jLabelContextWidth.setText(res.getString(strings[50]));
            jComboBoxFilter
                    .addActionListener(new FilterSelectedRelay(
                            this));
            jPanelDebugLevel.setLayout(gridBagLayout6);
            // The dialog keeps the fixed size that pack computes from the constraints below.
            this.setResizable(false);
            this.setTitle(res.getString(strings[37]));
            // The preferred size of 25 by 21 pixels keeps the width field narrow; the text set
            // here is replaced in the constructor by the stored width or an empty string.
            jTextFieldContextWidth.setPreferredSize(new Dimension(25, 21));
            jTextFieldContextWidth.setText(strings[51]);
            jPanelDebugLevel.setBorder(titledBorder4);
            titledBorder4.setTitle(res.getString(strings[39]));
            jCheckBoxInfo.setText(res.getString(strings[42]));
            jCheckBoxError.setText(res.getString(strings[46]));
            jCheckBoxStack.setText(res.getString(strings[43]));
            // The filters panel is a two-column grid, with labels in column 0 and inputs in column
            // 1 for row 0 (filter combo), row 1 (context) and row 2 (message); only the message
            // field has horizontal weight, 0.5.
            jPanelFilters.add(jTextFieldMessage, new GridBagConstraints(1, 2,
                    1, 1, 0.5, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, new Insets(12, 12,
                            7, 11), 0, 0));
            jPanelFilters.add(jLabelFilter, new GridBagConstraints(0, 0, 1, 1,
                    0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(7, 12, 0,
                            0), 0, 0));
            jPanelFilters.add(jComboBoxFilter, new GridBagConstraints(1, 0, 1,
                    1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, new Insets(7, 12,
                            0, 11), 0, 0));
            jPanelFilters.add(jTextFieldContext, new GridBagConstraints(1, 1,
                    1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, new Insets(12, 12,
                            0, 11), 0, 0));
            jPanelFilters.add(jLabelContext, new GridBagConstraints(0, 1, 1, 1,
                    0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(12, 12,
                            0, 0), 0, 0));
            jPanelFilters.add(jLabelMessage, new GridBagConstraints(0, 2, 1, 1,
                    0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(12, 12,
                            7, 0), 0, 0));
            // panel1 grid: row 0 holds destination in column 0 and output fields in column 1,
            // which takes the horizontal slack with weight 0.5; rows 1, 2 and 3 each span both
            // columns, for debug level, filters and buttons.
            panel1.add(jPanelDestination, new GridBagConstraints(0, 0, 1, 1,
                    0.0, 0.0, GridBagConstraints.CENTER,
                    GridBagConstraints.BOTH, new Insets(12, 12,
                            0, 0), 0, 0));
            panel1.add(jPanelOutputFields, new GridBagConstraints(1, 0, 1, 1,
                    0.5, 0.0, GridBagConstraints.CENTER,
                    GridBagConstraints.BOTH, new Insets(12, 12,
                            0, 11), 0, 0));
            // Inside the debug-level panel the three checkboxes share row 0; the stack checkbox
            // carries weight 0.5, so extra width collects at the right and the boxes stay grouped
            // at the left.
            panel1.add(jPanelDebugLevel, new GridBagConstraints(0, 1, 2, 1,
                    0.0, 0.0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.BOTH, new Insets(12, 12,
                            0, 11), 0, 0));
            jPanelDebugLevel.add(jCheckBoxInfo, new GridBagConstraints(0, 0, 1,
                    1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.NONE, new Insets(0, 7, 0,
                            0), 0, 0));
            jPanelDebugLevel.add(jCheckBoxError, new GridBagConstraints(1, 0,
                    1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.NONE, new Insets(0, 12,
                            0, 0), 0, 0));
            jPanelDebugLevel.add(jCheckBoxStack, new GridBagConstraints(2, 0,
                    1, 1, 0.5, 0.0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.NONE, new Insets(0, 12,
                            0, 0), 0, 0));
            // The date, time and context checkboxes span two columns in rows 0 to 2. Row 3 pairs
            // the width label, indented 24 pixels with 10 pixels of extra padding, with the width
            // field.
            jPanelOutputFields.add(jCheckBoxDate, new GridBagConstraints(0, 0,
                    2, 1, 1.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(7, 7,
                            0, 0), 0, 0));
            jPanelOutputFields.add(jCheckBoxTime, new GridBagConstraints(0, 1,
                    2, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(0, 7,
                            0, 0), 0, 0));
            jPanelOutputFields.add(jTextFieldContextWidth,
                    new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
                            GridBagConstraints.WEST,
                            GridBagConstraints.HORIZONTAL, new Insets(
                                    0, 12, 11, 11), 0,
                            0));
            jPanelOutputFields.add(jLabelContextWidth, new GridBagConstraints(0,
                    3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(0, 24,
                            11, 0), 10, 0));
            jPanelOutputFields.add(jCheckBoxContext, new GridBagConstraints(0,
                    2, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(0, 7,
                            0, 0), 0, 0));
            jPanelDestination.add(jCheckBoxOutputConsole,
                    new GridBagConstraints(0, 0, 1, 1, 0.5, 0.0,
                            GridBagConstraints.WEST, GridBagConstraints.NONE,
                            new Insets(7, 7, 0, 0), 0,
                            0));
            jPanelDestination.add(jCheckBoxOutputFile, new GridBagConstraints(0,
                    1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(0, 7,
                            0, 0), 0, 0));
            // Append-file sits indented 24 pixels under the output-file checkbox, and its vertical
            // weight of 0.5 pushes spare height below it.
            jPanelDestination.add(jCheckBoxAppendFile, new GridBagConstraints(0,
                    2, 1, 1, 0.0, 0.5, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.NONE, new Insets(0, 24,
                            7, 0), 0, 0));
            // OK carries horizontal weight 0.5 and is anchored east, so the button pair sits
            // toward the right with Cancel 12 pixels after OK.
            jPanelButtons.add(jButtonOK, new GridBagConstraints(0, 0, 1, 1,
                    0.5, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                    new Insets(0, 0, 0, 0), 0, 0));
            jPanelButtons.add(jButtonCancel, new GridBagConstraints(1, 0, 1, 1,
                    0.0, 0.0, GridBagConstraints.CENTER,
                    GridBagConstraints.NONE, new Insets(0, 12,
                            0, 0), 0, 0));
            // The filters panel is the only child of panel1 with vertical weight (0.5), so it
            // absorbs any extra height.
            panel1.add(jPanelFilters, new GridBagConstraints(0, 2, 2, 1, 0.0,
                    0.5, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(12, 12, 0, 11), 0, 0));
            panel1.add(jPanelButtons, new GridBagConstraints(0, 3, 2, 1, 0.0,
                    0.0, GridBagConstraints.CENTER,
                    GridBagConstraints.HORIZONTAL, new Insets(12,
                            12, 11, 11), 0, 0));
            // panel1 is the only child of the content pane, added with a constraint taken from the
            // strings table.
            this.getContentPane().add(panel1, strings[41]);
        }
        catch (Exception e)
        {
            // Rethrown as is; the constructor's catch prints it.
            throw e;
        }
    }

    /**
     * Standalone launch: the dialog is modal, so setVisible blocks until the dialog is hidden or
     * disposed, and System.exit then ends the JVM.
     */
    public static void main(String[] arg)
    {
        JDialogTraceSettings traceSetting = new JDialogTraceSettings(null,
                strings[0], true);
        traceSetting.setVisible(true);
        System.exit(0);
    }

    void onTimeToggled(ActionEvent ae)
    {

    }

    void onFilterSelected(ActionEvent ae)
    {

    }

    /**
     * Writes every widget back into the shared Properties before calling Trace.startLogging; any
     * key not set here keeps its earlier value.
     */
    void saveSettings(ActionEvent ae)
    {
        // Each checkbox becomes one of two values from the strings table. The keys here come from
        // slots 1 to 33, while the constructor reads from slots 56 to 82, so changing a key in one
        // range leaves the other range unchanged.
        m_propertiesTrace.setProperty(strings[30], jCheckBoxOutputConsole
                .isSelected() ? strings[24] : strings[32]);
        m_propertiesTrace.setProperty(strings[9],
                jCheckBoxOutputFile.isSelected() ? strings[23] : strings[25]);
        m_propertiesTrace.setProperty(strings[12], jCheckBoxAppendFile
                .isSelected() ? strings[18] : strings[15]);
        m_propertiesTrace.setProperty(strings[7], jCheckBoxInfo.isSelected()
                ? strings[13] : strings[22]);
        m_propertiesTrace.setProperty(strings[16], jCheckBoxError.isSelected()
                ? strings[26] : strings[4]);
        m_propertiesTrace.setProperty(strings[2], jCheckBoxStack.isSelected()
                ? strings[19] : strings[8]);
        // Tokens are appended in the fixed order time, date, context, whatever order they were
        // loaded in; for example, ticking only time and context gives the time token followed by
        // the context token. trim then removes leading and trailing whitespace, and with nothing
        // ticked the stored value is empty.
        String outputFields = "";
        if (jCheckBoxTime.isSelected())
        {
            outputFields += strings[21];
        }
        if (jCheckBoxDate.isSelected())
        {
            outputFields += strings[14];
        }
        if (jCheckBoxContext.isSelected())
        {
            outputFields += strings[28];
        }
        m_propertiesTrace.setProperty(strings[27], outputFields.trim());
        // Stored exactly as typed: the width is neither checked for being numeric nor trimmed.
        m_propertiesTrace.setProperty(strings[31], jTextFieldContextWidth
                .getText());
        // The selected entry's text is compared with resource strings, ignoring case; each of the
        // three branches writes its own key and value, and only one branch runs per save.
        String selectedFilter = (String) jComboBoxFilter.getSelectedItem();
        if (selectedFilter.equalsIgnoreCase(res.getString(strings[10])))
        {
            m_propertiesTrace.setProperty(strings[6], strings[1]);
        }
        else if (selectedFilter.equalsIgnoreCase(res
                .getString(strings[33])))
        {
            m_propertiesTrace.setProperty(strings[29], strings[17]);
        }
        else
        {
            m_propertiesTrace.setProperty(strings[20], strings[11]);
        }
        m_propertiesTrace.setProperty(strings[3], jTextFieldContext.getText());
        m_propertiesTrace.setProperty(strings[5], jTextFieldMessage.getText());
        // Reached only from the OK path; Cancel never calls it.
        Trace.startLogging(m_propertiesTrace);
        // Releases the dialog; in the modal case this also returns control to the code that called
        // setVisible.
        dispose();
    }

    /**
     * Closes without touching m_propertiesTrace, so the stored settings stay as they were before
     * the dialog opened.
     */
    void onCancel(ActionEvent ae)
    {
        dispose();
    }

    /**
     * Lookup table for every key, default value and resource key used above: slot 0 is the
     * standalone title, slots 1 to 33 serve saveSettings, 34 to 55 serve initComponents and 56 to
     * 82 serve the constructor.
     */
    private final static String[] strings;
    static {
        // Filled in a static block, which runs after CNAME and res have been initialized and
        // before any constructor or main can read a slot.
        String[] s = new String[83];
        s[0] = decodeString(toXorChars(""));
        s[1] = decodeString(toXorChars(""));
        s[2] = decodeString(toXorChars(""));
        s[3] = decodeString(toXorChars(""));
        s[4] = decodeString(toXorChars(""));
        s[5] = decodeString(toXorChars(""));
        s[6] = decodeString(toXorChars(""));
        s[7] = decodeString(toXorChars(""));
        s[8] = decodeString(toXorChars(""));
        s[9] = decodeString(toXorChars(""));
        s[10] = decodeString(toXorChars(""));
        s[11] = decodeString(toXorChars(""));
        s[12] = decodeString(toXorChars(""));
        s[13] = decodeString(toXorChars(""));
        s[14] = decodeString(toXorChars(""));
        s[15] = decodeString(toXorChars(""));
        s[16] = decodeString(toXorChars(""));
        s[17] = decodeString(toXorChars(""));
        s[18] = decodeString(toXorChars(""));
        s[19] = decodeString(toXorChars(""));
        s[20] = decodeString(toXorChars(""));
        s[21] = decodeString(toXorChars(""));
        s[22] = decodeString(toXorChars(""));
        s[23] = decodeString(toXorChars(""));
        s[24] = decodeString(toXorChars(""));
        s[25] = decodeString(toXorChars(""));
        s[26] = decodeString(toXorChars(""));
        s[27] = decodeString(toXorChars(""));
        s[28] = decodeString(toXorChars(""));
        s[29] = decodeString(toXorChars(""));
        s[30] = decodeString(toXorChars(""));
        s[31] = decodeString(toXorChars(""));
        s[32] = decodeString(toXorChars(""));
        s[33] = decodeString(toXorChars(""));
        s[34] = decodeString(toXorChars(""));
        s[35] = decodeString(toXorChars(""));
        s[36] = decodeString(toXorChars(""));
        s[37] = decodeString(toXorChars(""));
        s[38] = decodeString(toXorChars(""));
        s[39] = decodeString(toXorChars(""));
        s[40] = decodeString(toXorChars(""));
        s[41] = decodeString(toXorChars(""));
        s[42] = decodeString(toXorChars(""));
        s[43] = decodeString(toXorChars(""));
        s[44] = decodeString(toXorChars(""));
        s[45] = decodeString(toXorChars(""));
        s[46] = decodeString(toXorChars(""));
        s[47] = decodeString(toXorChars(""));
        s[48] = decodeString(toXorChars(""));
        s[49] = decodeString(toXorChars(""));
        s[50] = decodeString(toXorChars(""));
        s[51] = decodeString(toXorChars(""));
        s[52] = decodeString(toXorChars(""));
        s[53] = decodeString(toXorChars(""));
        s[54] = decodeString(toXorChars(""));
        s[55] = decodeString(toXorChars(""));
        s[56] = decodeString(toXorChars(""));
        s[57] = decodeString(toXorChars(""));
        s[58] = decodeString(toXorChars(""));
        s[59] = decodeString(toXorChars(""));
        s[60] = decodeString(toXorChars(""));
        s[61] = decodeString(toXorChars(""));
        s[62] = decodeString(toXorChars(""));
        s[63] = decodeString(toXorChars(""));
        s[64] = decodeString(toXorChars(""));
        s[65] = decodeString(toXorChars(""));
        s[66] = decodeString(toXorChars(""));
        s[67] = decodeString(toXorChars(""));
        s[68] = decodeString(toXorChars(""));
        s[69] = decodeString(toXorChars(""));
        s[70] = decodeString(toXorChars(""));
        s[71] = decodeString(toXorChars(""));
        s[72] = decodeString(toXorChars(""));
        s[73] = decodeString(toXorChars(""));
        s[74] = decodeString(toXorChars(""));
        s[75] = decodeString(toXorChars(""));
        s[76] = decodeString(toXorChars(""));
        s[77] = decodeString(toXorChars(""));
        s[78] = decodeString(toXorChars(""));
        s[79] = decodeString(toXorChars(""));
        s[80] = decodeString(toXorChars(""));
        s[81] = decodeString(toXorChars(""));
        s[82] = decodeString(toXorChars(""));
        // Assigned only once, after all 83 slots are set.
        strings = s;
    }

    /**
     * Only a one-character input is changed, by XOR with 0x10; an empty or longer input passes
     * through as its unchanged character array.
     */
    private static char[] toXorChars(String s)
    {
        char[] c = s.toCharArray();
        // Combined with the key decodeString applies at position 0, a single character ends up
        // XORed with 0x10 and then 0x77, a combined mask of 0x67.
        if (c.length == 1)
        {
            c[0] = (char) (c[0] ^ 0x10);
        }
        return c;
    }

    /**
     * Rewrites the array in place, so the caller's array is consumed; each character is XORed with
     * a key chosen by its position modulo 5.
     */
    private static String decodeString(char[] s)
    {
        for (int i = 0; i < s.length; i++)
        {
            // Keys cycle through 0x77, 0x18, 0x21, 0x7F and 0x10 for positions 0 to 4 and then
            // repeat; position 7, for instance, gives 7 % 5 = 2 and so uses 0x21.
            switch (i % 5)
            {
            case 0:
                s[i] = (char) (s[i] ^ 0x77);
                break;
            case 1:
                s[i] = (char) (s[i] ^ 0x18);
                break;
            case 2:
                s[i] = (char) (s[i] ^ 0x21);
                break;
            case 3:
                s[i] = (char) (s[i] ^ 0x7F);
                break;
            default:
                s[i] = (char) (s[i] ^ 0x10);
                break;
            }
        }
        // Interning makes equal results share one String instance across the table and the CNAME
        // field.
        return new String(s).intern();
    }
}
