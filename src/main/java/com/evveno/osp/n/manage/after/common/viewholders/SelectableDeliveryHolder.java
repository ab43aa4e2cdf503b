/*
 * Builds the row view for one delivery item in a tree, filling in the device, count, express order
 * number, company and time from the item. It also wires two tap targets that each open
 * CommonActivity: one for the material list and one for the logistics information. The
 * selection-mode and toggle hooks are overridden with empty bodies, so these events leave the row
 * unchanged.
 */
package com.evveno.osp.n.manage.after.common.viewholders;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evveno.components.media.node.model.TreeNode;
import com.evveno.osp.n.R;
import com.evveno.osp.n.common.CommonActivity;
import com.evveno.osp.n.manage.after.entities.TreeDeliveryItem;

/**
 * 可选中的物流通知单
 */
public class SelectableDeliveryHolder extends TreeNode.BaseNodeViewHolder<TreeDeliveryItem> {

    public SelectableDeliveryHolder(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(TreeNode node, TreeDeliveryItem value) {
        // The view is inflated with no parent and not attached, so the tree that calls
        // createNodeView is the one that places it.
        final View view = LayoutInflater.from(context).inflate(R.layout.item_selectable_delivery, null, false);
        LinearLayout llDevice = (LinearLayout) view.findViewById(R.id.ll_device);
        TextView tvDevice = (TextView) view.findViewById(R.id.tv_device);
        TextView tvDeviceCount = (TextView) view.findViewById(R.id.tv_device_count);
        TextView tvDeliveryId = (TextView) view.findViewById(R.id.tv_delivery_id);
        TextView tvDeliveryCompany = (TextView) view.findViewById(R.id.tv_delivery_company);
        TextView tvDeliveryTime = (TextView) view.findViewById(R.id.tv_delivery_time);
        LinearLayout llLogistics = (LinearLayout) view.findViewById(R.id.ll_logistics);

        tvDevice.setText(value.getDevice());
        tvDeliveryId.setText(value.getExpressOrder());
        tvDeviceCount.setText(value.getDeviceCount());
        tvDeliveryCompany.setText(value.getDeliveryCompany());
        tvDeliveryTime.setText(value.getDeliveryTime());
        llDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//物料清单
                // CommonActivity receives a tag, a title and ids as extras. The two listeners
                // differ only in the tag and in which ids they send.
                Intent intent = new Intent(context, CommonActivity.class);
                intent.putExtra("tag", "DeliveryList");
                intent.putExtra("title", "物料清单");
                // The material list is keyed by the delivery id together with the item's own id,
                // which is sent as the maintenance order id.
                intent.putExtra("equipmentDeliveryId", value.getDeliveryId());
                intent.putExtra("maintenanceOrderId", value.getId());
                context.startActivity(intent);
            }
        });
        llLogistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//物流信息
                Intent intent = new Intent(context, CommonActivity.class);
                intent.putExtra("tag", "LogisticsInformation");
                intent.putExtra("title", "物流信息");
                // The key is "deliveryId", but the value is the express order number, not
                // getDeliveryId().
                intent.putExtra("deliveryId", value.getExpressOrder());
                context.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Left empty so that entering or leaving selection mode does not alter the row.
     */
    @Override
    public void toggleSelectionMode(boolean editMode) {
        //空行为
    }

    @Override
    public void toggle(boolean active) {
        //空行为
    }
}
