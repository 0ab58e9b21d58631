package listeners;

/** A day was chosen, as "dd MMM yyyy". */
public interface DateSelectionListener {
    void onDateSelected(String date);
}
