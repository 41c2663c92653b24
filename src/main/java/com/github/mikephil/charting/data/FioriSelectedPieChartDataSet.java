/*
 * Tracks which slices of a pie are included in a selection. A flag array holds 1 or 0 per entry,
 * and the included count and sum are updated on each toggle, so lookups do not re-sum. The index
 * one past the last entry stands for the selection total.
 */
package com.github.mikephil.charting.data;

public class FioriSelectedPieChartDataSet extends FioriSelectedDataSet {

    private PieData mData;
    private int[] includedData;
    private float mMaxSum;
    private float mSelectedSum;
    private int numSelected;
    /**
     * True while every slice is included by default rather than by choice. A toggle in that state
     * first flips all flags off, so the tapped slice becomes the only one selected.
     */
    private boolean allSmall = true;

    private FioriSelectedPieChartDataSet(float xValue, float[] yValues) {
        super(xValue, yValues);
    }

    public FioriSelectedPieChartDataSet(PieData data) {
        mData = data;
        initialize();
    }

    /**
     * Marks every entry included and recomputes the total, so it must run again after the entries
     * change. It leaves allSmall as it is.
     */
    public void initialize(){
        int count = mData.getEntryCount();
        includedData = new int[count];
        mMaxSum = 0;
        for (int i = 0; i < count; i++){
            mMaxSum += mData.getDataSet().getEntryForIndex(i).getValue();
            includedData[i] = 1;
        }
        mSelectedSum = mMaxSum;
        numSelected = includedData.length;
    }

    private void setOne(){
        int count = includedData.length;
        for (int i = 0; i < count; i++){
            includedData[i] = 1;
        }
        numSelected = includedData.length;
        mSelectedSum = mMaxSum;
    }

    /**
     * Flips every flag and moves each value into or out of the selected sum. The count becomes its
     * complement, so 3 of 3 selected becomes 0.
     */
    private void setReverse(){
        int count = includedData.length;
        for (int i = 0; i < count; i++){
            includedData[i] = includedData[i] ^= 1;
            if (includedData[i] == 0){
                //remove from the sum
                mSelectedSum -= mData.getDataSet().getEntryForIndex(i).getValue();
            } else {
                //add to the sum
                mSelectedSum += mData.getDataSet().getEntryForIndex(i).getValue();
            }
        }
        numSelected = includedData.length - numSelected;
    }

    /**
     * Example with values 10, 20, 30, all included with sum 60. toggleIncluded(1) reverses to
     * none, then includes slice 1, giving count 1 and sum 20. Toggling slice 1 again drops the
     * count to 0, which restores all slices and allSmall. If all three are picked one by one,
     * allSmall stays false and the next toggle just excludes that slice.
     */
    public void toggleIncluded(int i){

        if (numSelected == includedData.length){
            if (allSmall) {
                setReverse();
            }
            allSmall = false;
        }

        includedData[i] = includedData[i] ^= 1;

        if (includedData[i] == 1){
            numSelected++;
            mSelectedSum += mData.getDataSet().getEntryForIndex(i).getValue();
        }
        else {
            numSelected--;
            mSelectedSum -= mData.getDataSet().getEntryForIndex(i).getValue();
        }

        // An empty selection is never kept; it falls back to all slices included.
        if (numSelected == 0){
            setOne();
            allSmall = true;
        }

    }

    public float getMaxSum(){
        return mMaxSum;
    }

    //returns float value between 0.0 and 1.0
    public float getPercentageValueForDatasetIndex(int datasetIndex){
        // This is a share of the whole total, so an excluded slice still reports its own share; an
        // index past the entries gives the selected share. A zero total makes the float division
        // yield NaN or infinity.
        if (mData != null && mData.getDataSet().getEntryCount() > datasetIndex) {
            return mData.getDataSet().getEntryForIndex(datasetIndex).getValue() / mMaxSum;
        } else {
            return mSelectedSum / mMaxSum;
        }
    }

    @Override
    public float getYValueForDatasetIndex(int datasetIndex){
        // The index equal to the entry count sums the values weighted by their 0 or 1 flags, which
        // matches mSelectedSum. A null mData, as the private constructor leaves it, or a larger
        // index gives 0.
        if (mData != null && mData.getDataSet().getEntryCount() >= datasetIndex) {
            if (datasetIndex == mData.getDataSet().getEntryCount()) {
                float sum = 0f;
                for (int i = 0; i < mData.getDataSet().getEntryCount(); i++) {
                    sum += mData.getDataSet().getEntryForIndex(i).getValue() * includedData[i];
                }
                return sum;
            } else {
                return mData.getDataSet().getEntryForIndex(datasetIndex).getValue();
            }
        } else{
            //return 0 if dataset is somehow null or the data for the requested index does not exist
            return 0f;
        }

    }
}
