/*
 * Wires the order screens to their presenters and to a shared order service through Dagger
 * providers and MembersInjector objects. Builder collects an OrderModule and a
 * ContextLifecycleComponent; build() then runs the constructor, and initialize() links every
 * provider and injector once, in dependency order. Each screen later calls one inject overload,
 * which hands the screen to its own MembersInjector. Three providers (lifecycle, context and order
 * service) are shared by every presenter injector. The lifecycle and context come from the
 * ContextLifecycleComponent each time they are requested, not once at build time.
 */
package com.pelvatix.order.di.component;

import android.content.Context;

import com.pelvatix.base.injection.ContextLifecycleComponent;
import com.pelvatix.order.data.respository.OrderRepository_Factory;
import com.pelvatix.order.di.module.OrderModule;
import com.pelvatix.order.di.module.OrderModule_ProvideOrderServiceFactory;
import com.pelvatix.order.presenter.AgentHelpPresenter;
import com.pelvatix.order.presenter.AgentHelpPresenterFactory;
import com.pelvatix.order.presenter.AgentHelpPresenterMembersInjector;
import com.pelvatix.order.presenter.CenterShopPresenter;
import com.pelvatix.order.presenter.CenterShopPresenterFactory;
import com.pelvatix.order.presenter.CenterShopPresenterMembersInjector;
import com.pelvatix.order.presenter.DataScopePresenter;
import com.pelvatix.order.presenter.DataScopePresenterFactory;
import com.pelvatix.order.presenter.DataScopePresenterMembersInjector;
import com.pelvatix.order.presenter.DeliveryDetailPresenter;
import com.pelvatix.order.presenter.DeliveryDetailPresenterFactory;
import com.pelvatix.order.presenter.DeliveryDetailPresenterMembersInjector;
import com.pelvatix.order.presenter.IndexPresenter;
import com.pelvatix.order.presenter.IndexPresenterFactory;
import com.pelvatix.order.presenter.IndexPresenterMembersInjector;
import com.pelvatix.order.presenter.LoginPresenter;
import com.pelvatix.order.presenter.LoginPresenterFactory;
import com.pelvatix.order.presenter.LoginPresenterMembersInjector;
import com.pelvatix.order.presenter.MainPresenter;
import com.pelvatix.order.presenter.MainPresenterFactory;
import com.pelvatix.order.presenter.MainPresenterMembersInjector;
import com.pelvatix.order.presenter.OwnerOrgPresenter;
import com.pelvatix.order.presenter.OwnerOrgPresenterFactory;
import com.pelvatix.order.presenter.OwnerOrgPresenterMembersInjector;
import com.pelvatix.order.presenter.OwnerShopPresenter;
import com.pelvatix.order.presenter.OwnerShopPresenterFactory;
import com.pelvatix.order.presenter.OwnerShopPresenterMembersInjector;
import com.pelvatix.order.presenter.PriceListPresenter;
import com.pelvatix.order.presenter.PriceListPresenterFactory;
import com.pelvatix.order.presenter.PriceListPresenterMembersInjector;
import com.pelvatix.order.presenter.PriceRuleMutationPresenter;
import com.pelvatix.order.presenter.PriceRuleMutationPresenterFactory;
import com.pelvatix.order.presenter.PriceRuleMutationPresenterMembersInjector;
import com.pelvatix.order.presenter.PriceRuleQueryPresenter;
import com.pelvatix.order.presenter.PriceRuleQueryPresenterFactory;
import com.pelvatix.order.presenter.PriceRuleQueryPresenterMembersInjector;
import com.pelvatix.order.presenter.PriceRuleUpdatePresenter;
import com.pelvatix.order.presenter.PriceRuleUpdatePresenterFactory;
import com.pelvatix.order.presenter.PriceRuleUpdatePresenterMembersInjector;
import com.pelvatix.order.presenter.ShopBasicFeePresenter;
import com.pelvatix.order.presenter.ShopBasicFeePresenterFactory;
import com.pelvatix.order.presenter.ShopBasicFeePresenterMembersInjector;
import com.pelvatix.order.presenter.ShopListPresenter;
import com.pelvatix.order.presenter.ShopListPresenterFactory;
import com.pelvatix.order.presenter.ShopListPresenterMembersInjector;
import com.pelvatix.order.presenter.ShopListRefreshPresenter;
import com.pelvatix.order.presenter.ShopListRefreshPresenterFactory;
import com.pelvatix.order.presenter.ShopListRefreshPresenterMembersInjector;
import com.pelvatix.order.presenter.ShopPresenter;
import com.pelvatix.order.presenter.ShopPresenterFactory;
import com.pelvatix.order.presenter.ShopPresenterMembersInjector;
import com.pelvatix.order.presenter.ShopReviewPresenter;
import com.pelvatix.order.presenter.ShopReviewPresenterFactory;
import com.pelvatix.order.presenter.ShopReviewPresenterMembersInjector;
import com.pelvatix.order.presenter.ShopRuleQueryPresenter;
import com.pelvatix.order.presenter.ShopRuleQueryPresenterFactory;
import com.pelvatix.order.presenter.ShopRuleQueryPresenterMembersInjector;
import com.pelvatix.order.presenter.SpecialPricePresenter;
import com.pelvatix.order.presenter.SpecialPricePresenterFactory;
import com.pelvatix.order.presenter.SpecialPricePresenterMembersInjector;
import com.pelvatix.order.presenter.UserPresenter;
import com.pelvatix.order.presenter.UserPresenterFactory;
import com.pelvatix.order.presenter.UserPresenterMembersInjector;
import com.pelvatix.order.presenter.VersionPresenter;
import com.pelvatix.order.presenter.VersionPresenterFactory;
import com.pelvatix.order.presenter.VersionPresenterMembersInjector;
import com.pelvatix.order.service.OrderService;
import com.pelvatix.order.service.impl.OrderServiceImpl;
import com.pelvatix.order.service.impl.OrderServiceImpl_Factory;
import com.pelvatix.order.service.impl.OrderServiceImpl_MembersInjector;
import com.pelvatix.order.ui.activity.AddPriceActivity;
import com.pelvatix.order.ui.activity.AddPriceActivityMembersInjector;
import com.pelvatix.order.ui.activity.AddSpecialPriceActivity;
import com.pelvatix.order.ui.activity.AddSpecialPriceActivityMembersInjector;
import com.pelvatix.order.ui.activity.AffiliationOrgActivity;
import com.pelvatix.order.ui.activity.AffiliationOrgActivityMembersInjector;
import com.pelvatix.order.ui.activity.CheckDetailActivity;
import com.pelvatix.order.ui.activity.CheckDetailActivityMembersInjector;
import com.pelvatix.order.ui.activity.CheckListSearchActivity;
import com.pelvatix.order.ui.activity.CheckListSearchActivityMembersInjector;
import com.pelvatix.order.ui.activity.DataFilterStaticActivity;
import com.pelvatix.order.ui.activity.DataFilterStaticActivityMembersInjector;
import com.pelvatix.order.ui.activity.DataStaticActivity;
import com.pelvatix.order.ui.activity.DataStaticActivityMembersInjector;
import com.pelvatix.order.ui.activity.DeliveryDetailActivity;
import com.pelvatix.order.ui.activity.DeliveryDetailActivityMembersInjector;
import com.pelvatix.order.ui.activity.DeliverySetActivity;
import com.pelvatix.order.ui.activity.DeliverySetActivityMembersInjector;
import com.pelvatix.order.ui.activity.GoTCheckDetailActivity;
import com.pelvatix.order.ui.activity.GoTCheckDetailActivityMembersInjector;
import com.pelvatix.order.ui.activity.HomeActivity;
import com.pelvatix.order.ui.activity.HomeActivityMembersInjector;
import com.pelvatix.order.ui.activity.LoginActivity;
import com.pelvatix.order.ui.activity.LoginActivityMembersInjector;
import com.pelvatix.order.ui.activity.ReferralCodeActivity;
import com.pelvatix.order.ui.activity.ReferralCodeActivityMembersInjector;
import com.pelvatix.order.ui.activity.SearchAffiliationActivity;
import com.pelvatix.order.ui.activity.SearchAffiliationActivityMembersInjector;
import com.pelvatix.order.ui.activity.SelfIntoRegisterActivity;
import com.pelvatix.order.ui.activity.SelfIntoRegisterActivityMembersInjector;
import com.pelvatix.order.ui.activity.ShopListActivity;
import com.pelvatix.order.ui.activity.ShopListActivityMembersInjector;
import com.pelvatix.order.ui.activity.SpecialPriceListActivity;
import com.pelvatix.order.ui.activity.SpecialPriceListActivityMembersInjector;
import com.pelvatix.order.ui.activity.UpdateCheckDetailActivity;
import com.pelvatix.order.ui.activity.UpdateCheckDetailActivityMembersInjector;
import com.pelvatix.order.ui.activity.UpdateDirectPriceActivity;
import com.pelvatix.order.ui.activity.UpdateDirectPriceActivityMembersInjector;
import com.pelvatix.order.ui.activity.UpdateUnDirectPriceActivity;
import com.pelvatix.order.ui.activity.UpdateUnDirectPriceActivityMembersInjector;
import com.pelvatix.order.ui.fragment.CheckFragment;
import com.pelvatix.order.ui.fragment.CheckFragmentInjector;
import com.pelvatix.order.ui.fragment.DirectPriceFragment;
import com.pelvatix.order.ui.fragment.DirectPriceFragmentInjector;
import com.pelvatix.order.ui.fragment.SetFragment;
import com.pelvatix.order.ui.fragment.SetFragmentInjector;
import com.pelvatix.order.ui.fragment.UnCheckFragment;
import com.pelvatix.order.ui.fragment.UnCheckFragmentInjector;
import com.pelvatix.order.ui.fragment.UnDirectPriceFragment;
import com.pelvatix.order.ui.fragment.UnDirectPriceFragmentInjector;
import com.trello.rxlifecycle2.LifecycleProvider;

import dagger.MembersInjector;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Implements OrderViewInjector with 25 inject overloads backed by 22 presenter types. The numbers
 * differ because one ShopListRefreshPresenter provider serves two fragments and one
 * ShopReviewPresenter provider serves three activities: 22 + 1 + 2 = 25. Field names follow the
 * screen that uses a presenter, not the presenter's type. For example,
 * selfIntoRegisterPresenterProvider holds AgentHelpPresenter. Nothing in this class caches
 * instances, so any reuse of presenters or services depends on the factories it calls.
 */
public final class DaggerOrderComponent implements OrderViewInjector {
  /**
   * Built from checkDetailPresenterProvider, the same ShopReviewPresenter provider used by
   * checkDetailInjector and goTCheckDetailInjector.
   */
  private MembersInjector<UpdateCheckDetailActivity> updateCheckDetailInjector;

  /**
   * Despite its name, this provides AgentHelpPresenter, and it is the only presenter source for
   * SelfIntoRegisterActivity.
   */
  private Provider<AgentHelpPresenter> selfIntoRegisterPresenterProvider;

  private MembersInjector<SelfIntoRegisterActivity> selfIntoRegisterInjector;

  private MembersInjector<CheckDetailActivity> checkDetailInjector;

  private MembersInjector<GoTCheckDetailActivity> goTCheckDetailInjector;

  private MembersInjector<DeliveryDetailActivity> deliveryDetailInjector;

  private MembersInjector<SpecialPriceListActivity> specialPriceListInjector;

  private MembersInjector<DirectPriceFragment> directPriceInjector;

  private MembersInjector<UnDirectPriceFragment> unDirectPriceInjector;

  private MembersInjector<UpdateDirectPriceActivity> updateDirectPriceInjector;

  private MembersInjector<UpdateUnDirectPriceActivity> updateUnDirectPriceInjector;

  /**
   * The ShopReviewPresenter provider shared by CheckDetailActivity, GoTCheckDetailActivity and
   * UpdateCheckDetailActivity. Changing it affects all three screens.
   */
  private Provider<ShopReviewPresenter> checkDetailPresenterProvider;

  /**
   * Resolved through the ContextLifecycleComponent on every get() and passed to every presenter
   * MembersInjector.
   */
  private Provider<LifecycleProvider<?>> lifecycleProvider;

  /**
   * Like lifecycleProvider, this asks the ContextLifecycleComponent again on each get() and
   * rejects a null result.
   */
  private Provider<Context> context;

  private Provider<DeliveryDetailPresenter> deliveryDetailPresenterProvider;

  private MembersInjector<DataFilterStaticActivity> dataFilterInjector;

  private MembersInjector<CheckListSearchActivity> checkListSearchInjector;

  /**
   * Provides PriceListPresenter for AddPriceActivity. The name follows the screen, not the
   * presenter type.
   */
  private Provider<PriceListPresenter> addPricePresenterProvider;

  /**
   * Provides ShopListPresenter for CheckListSearchActivity, not for ShopListActivity, which uses
   * shopListPresenterProvider (ShopPresenter).
   */
  private Provider<ShopListPresenter> checkListSearchPresenterProvider;

  private MembersInjector<AddPriceActivity> addPriceInjector;

  /**
   * Provides VersionPresenter, used only by SetFragment.
   */
  private Provider<VersionPresenter> setPresenterProvider;

  private MembersInjector<DataStaticActivity> dataStaticInjector;

  private MembersInjector<ShopPresenter> shopListPresenterInjector;

  private MembersInjector<ShopListPresenter> checkListSearchPresenterInjector;

  /**
   * Provides SpecialPricePresenter for DeliverySetActivity, while SpecialPriceListActivity uses
   * PriceRuleQueryPresenter.
   */
  private Provider<SpecialPricePresenter> deliverySetPresenterProvider;

  /**
   * Provider of the concrete service. It is only read when building orderService; presenters never
   * receive it directly.
   */
  private Provider<OrderServiceImpl> orderServiceImplProvider;

  private MembersInjector<OwnerShopPresenter> searchAffiliationPresenterInjector;

  /**
   * Provides CenterShopPresenter to DirectPriceFragment.
   */
  private Provider<CenterShopPresenter> directPricePresenterProvider;

  private MembersInjector<OrderServiceImpl> orderServiceImplInjector;

  private Provider<OwnerShopPresenter> searchAffiliationPresenterProvider;

  private MembersInjector<DataScopePresenter> dataFilterPresenterInjector;

  private MembersInjector<LoginPresenter> loginPresenterInjector;

  private Provider<LoginPresenter> loginPresenterProvider;

  private MembersInjector<AgentHelpPresenter> selfIntoRegisterPresenterInjector;

  private MembersInjector<LoginActivity> loginInjector;

  private Provider<OwnerOrgPresenter> affiliationOrgPresenterProvider;

  private MembersInjector<ShopRuleQueryPresenter> unDirectPricePresenterInjector;

  /**
   * Provides ShopListRefreshPresenter to both CheckFragment and UnCheckFragment.
   */
  private Provider<ShopListRefreshPresenter> checkPresenterProvider;

  private MembersInjector<HomeActivity> homeInjector;

  private MembersInjector<DeliveryDetailPresenter> deliveryDetailPresenterInjector;

  private MembersInjector<DeliverySetActivity> deliverySetInjector;

  private MembersInjector<ReferralCodeActivity> referralCodeInjector;

  private MembersInjector<ShopReviewPresenter> checkDetailPresenterInjector;

  private MembersInjector<ShopBasicFeePresenter> updateDirectPricePresenterInjector;

  private Provider<ShopBasicFeePresenter> updateDirectPricePresenterProvider;

  /**
   * Provides ShopRuleQueryPresenter to UnDirectPriceFragment.
   */
  private Provider<ShopRuleQueryPresenter> unDirectPricePresenterProvider;

  private MembersInjector<SpecialPricePresenter> deliverySetPresenterInjector;

  private Provider<UserPresenter> referralCodePresenterProvider;

  private MembersInjector<PriceListPresenter> addPricePresenterInjector;

  private Provider<ShopPresenter> shopListPresenterProvider;

  private MembersInjector<SearchAffiliationActivity> searchAffiliationInjector;

  private MembersInjector<OwnerOrgPresenter> affiliationOrgPresenterInjector;

  private MembersInjector<MainPresenter> homePresenterInjector;

  private MembersInjector<UserPresenter> referralCodePresenterInjector;

  private MembersInjector<ShopListRefreshPresenter> checkPresenterInjector;

  private Provider<MainPresenter> homePresenterProvider;

  private MembersInjector<CheckFragment> checkFragmentInjector;

  private MembersInjector<AffiliationOrgActivity> affiliationOrgInjector;

  private MembersInjector<VersionPresenter> setPresenterInjector;

  private MembersInjector<ShopListActivity> shopListInjector;

  private Provider<IndexPresenter> dataStaticPresenterProvider;

  private MembersInjector<PriceRuleMutationPresenter> updateUnDirectPricePresenterInjector;

  private MembersInjector<UnCheckFragment> unCheckFragmentInjector;

  private MembersInjector<SetFragment> setFragmentInjector;

  private Provider<PriceRuleUpdatePresenter> addSpecialPricePresenterProvider;

  private MembersInjector<PriceRuleUpdatePresenter> addSpecialPricePresenterInjector;

  private MembersInjector<IndexPresenter> dataStaticPresenterInjector;

  private Provider<PriceRuleMutationPresenter> updateUnDirectPricePresenterProvider;

  private MembersInjector<CenterShopPresenter> directPricePresenterInjector;

  /**
   * The one OrderService provider given to all 22 presenter injectors. It is produced by the
   * OrderModule from orderServiceImplProvider.
   */
  private Provider<OrderService> orderService;

  private MembersInjector<PriceRuleQueryPresenter> specialPriceListPresenterInjector;

  private Provider<PriceRuleQueryPresenter> specialPriceListPresenterProvider;

  private MembersInjector<AddSpecialPriceActivity> addSpecialPriceInjector;

  private Provider<DataScopePresenter> dataFilterPresenterProvider;

  /**
   * Private, so a component exists only through Builder.build(), which has already checked that
   * contextLifecycleComponent is set.
   */
  private DaggerOrderComponent(Builder builder) {
    // A Java assert only runs when assertions are enabled, so with them off a null builder fails
    // inside initialize instead.
    assert builder != null;
    initialize(builder);
  }

  /**
   * This is the only way to obtain a component, because the constructor is private.
   * contextLifecycleComponent must be called before build.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assigns every provider and injector field. The order matters: each create call reads the
   * current value of the fields passed to it. A field used before it is assigned is passed as
   * null.
   */
  private void initialize(final Builder builder) {
    // Holds the builder's component, not its lifecycle provider, so the lifecycle is fetched on
    // each get().
    this.lifecycleProvider = new LifecycleProviderProvider(builder.contextLifecycleComponent);
    this.context = new ContextProvider(builder.contextLifecycleComponent);
    // Set before orderServiceImplProvider because the implementation factory takes this injector.
    // OrderServiceImpl's members are filled using OrderRepository_Factory.
    this.orderServiceImplInjector =
        OrderServiceImpl_MembersInjector.create(OrderRepository_Factory.create());
    this.orderServiceImplProvider = OrderServiceImpl_Factory.create(orderServiceImplInjector);
    // Must follow orderServiceImplProvider and precede every presenter injector below. Those read
    // this field. builder.orderModule is never null here because build() creates a default one.
    this.orderService =
        OrderModule_ProvideOrderServiceFactory.create(
            builder.orderModule, orderServiceImplProvider);
    // Each screen is wired in three steps: presenter MembersInjector from the shared lifecycle,
    // context and service; presenter factory from that injector; screen injector from the
    // presenter factory. The same pattern repeats for every presenter below.
    this.loginPresenterInjector = LoginPresenterMembersInjector.create(lifecycleProvider, context, orderService);
    this.loginPresenterProvider = LoginPresenterFactory.create(loginPresenterInjector);
    this.loginInjector = LoginActivityMembersInjector.create(loginPresenterProvider);
    this.homePresenterInjector = MainPresenterMembersInjector.create(lifecycleProvider, context, orderService);
    this.homePresenterProvider = MainPresenterFactory.create(homePresenterInjector);
    this.homeInjector = HomeActivityMembersInjector.create(homePresenterProvider);
    // ShopListRefreshPresenter is wired once here, and its provider feeds both fragment injectors
    // that follow.
    this.checkPresenterInjector =
        ShopListRefreshPresenterMembersInjector.create(lifecycleProvider, context, orderService);
    this.checkPresenterProvider = ShopListRefreshPresenterFactory.create(checkPresenterInjector);
    // CheckFragment and UnCheckFragment get their presenter through the same provider object, so a
    // change to it changes both screens.
    this.checkFragmentInjector =
        CheckFragmentInjector.create(checkPresenterProvider);
    this.unCheckFragmentInjector =
        UnCheckFragmentInjector.create(checkPresenterProvider);
    // VersionPresenter serves SetFragment, the third fragment wired so far, after the two check
    // fragments.
    this.setPresenterInjector = VersionPresenterMembersInjector.create(lifecycleProvider, context, orderService);
    this.setPresenterProvider = VersionPresenterFactory.create(setPresenterInjector);
    this.setFragmentInjector =
        SetFragmentInjector.create(setPresenterProvider);
    // ShopListPresenter is wired for CheckListSearchActivity. It is separate from the
    // ShopPresenter chain that serves ShopListActivity further down.
    this.checkListSearchPresenterInjector =
        ShopListPresenterMembersInjector.create(lifecycleProvider, context, orderService);
    this.checkListSearchPresenterProvider =
        ShopListPresenterFactory.create(checkListSearchPresenterInjector);
    this.checkListSearchInjector =
        CheckListSearchActivityMembersInjector.create(checkListSearchPresenterProvider);
    this.referralCodePresenterInjector =
        UserPresenterMembersInjector.create(lifecycleProvider, context, orderService);
    this.referralCodePresenterProvider =
        UserPresenterFactory.create(referralCodePresenterInjector);
    this.referralCodeInjector =
        ReferralCodeActivityMembersInjector.create(referralCodePresenterProvider);
    // The ShopReviewPresenter provider built next is reused by the three detail activity injectors
    // that follow.
    this.checkDetailPresenterInjector =
        ShopReviewPresenterMembersInjector.create(lifecycleProvider, context, orderService);
    this.checkDetailPresenterProvider =
        ShopReviewPresenterFactory.create(checkDetailPresenterInjector);
    this.checkDetailInjector =
        CheckDetailActivityMembersInjector.create(checkDetailPresenterProvider);
    // Uses the same checkDetailPresenterProvider as CheckDetailActivity.
    this.goTCheckDetailInjector =
        GoTCheckDetailActivityMembersInjector.create(checkDetailPresenterProvider);
    // The third screen on checkDetailPresenterProvider. After this, no further screen reuses a
    // presenter provider.
    this.updateCheckDetailInjector =
        UpdateCheckDetailActivityMembersInjector.create(checkDetailPresenterProvider);
    // AgentHelpPresenter goes to SelfIntoRegisterActivity. Its field names follow the activity.
    this.selfIntoRegisterPresenterInjector =
        AgentHelpPresenterMembersInjector.create(lifecycleProvider, context, orderService);
    this.selfIntoRegisterPresenterProvider =
        AgentHelpPresenterFactory.create(selfIntoRegisterPresenterInjector);
    this.selfIntoRegisterInjector =
        SelfIntoRegisterActivityMembersInjector.create(selfIntoRegisterPresenterProvider);
    this.dataStaticPresenterInjector =
        IndexPresenterMembersInjector.create(lifecycleProvider, context, orderService);
    this.dataStaticPresenterProvider =
        IndexPresenterFactory.create(dataStaticPresenterInjector);
    this.dataStaticInjector =
        DataStaticActivityMembersInjector.create(dataStaticPresenterProvider);
    // SpecialPricePresenter is wired for DeliverySetActivity; the field names say deliverySet.
    this.deliverySetPresenterInjector =
        SpecialPricePresenterMembersInjector.create(lifecycleProvider, context, orderService);
    this.deliverySetPresenterProvider =
        SpecialPricePresenterFactory.create(deliverySetPresenterInjector);
    this.deliverySetInjector =
        DeliverySetActivityMembersInjector.create(deliverySetPresenterProvider);
    // ShopPresenter serves ShopListActivity. The field is named shopListPresenterInjector although
    // its type is MembersInjector of ShopPresenter.
    this.shopListPresenterInjector =
        ShopPresenterMembersInjector.create(lifecycleProvider, context, orderService);
    this.shopListPresenterProvider =
        ShopPresenterFactory.create(shopListPresenterInjector);
    this.shopListInjector = ShopListActivityMembersInjector.create(shopListPresenterProvider);
    // OwnerShopPresenter is wired for SearchAffiliationActivity.
    this.searchAffiliationPresenterInjector =
        OwnerShopPresenterMembersInjector.create(lifecycleProvider, context, orderService);
    this.searchAffiliationPresenterProvider =
        OwnerShopPresenterFactory.create(searchAffiliationPresenterInjector);
    this.searchAffiliationInjector =
        SearchAffiliationActivityMembersInjector.create(searchAffiliationPresenterProvider);
    // OwnerOrgPresenter is wired for AffiliationOrgActivity.
    this.affiliationOrgPresenterInjector =
        OwnerOrgPresenterMembersInjector.create(lifecycleProvider, context, orderService);
    this.affiliationOrgPresenterProvider =
        OwnerOrgPresenterFactory.create(affiliationOrgPresenterInjector);
    this.affiliationOrgInjector =
        AffiliationOrgActivityMembersInjector.create(affiliationOrgPresenterProvider);
    this.addPricePresenterInjector =
        PriceListPresenterMembersInjector.create(lifecycleProvider, context, orderService);
    this.addPricePresenterProvider =
        PriceListPresenterFactory.create(addPricePresenterInjector);
    this.addPriceInjector = AddPriceActivityMembersInjector.create(addPricePresenterProvider);
    // ShopBasicFeePresenter goes to UpdateDirectPriceActivity, and PriceRuleMutationPresenter to
    // UpdateUnDirectPriceActivity just below.
    this.updateDirectPricePresenterInjector =
        ShopBasicFeePresenterMembersInjector.create(lifecycleProvider, context, orderService);
    this.updateDirectPricePresenterProvider =
        ShopBasicFeePresenterFactory.create(updateDirectPricePresenterInjector);
    this.updateDirectPriceInjector =
        UpdateDirectPriceActivityMembersInjector.create(updateDirectPricePresenterProvider);
    this.updateUnDirectPricePresenterInjector =
        PriceRuleMutationPresenterMembersInjector.create(lifecycleProvider, context, orderService);
    this.updateUnDirectPricePresenterProvider =
        PriceRuleMutationPresenterFactory.create(updateUnDirectPricePresenterInjector);
    this.updateUnDirectPriceInjector =
        UpdateUnDirectPriceActivityMembersInjector.create(updateUnDirectPricePresenterProvider);
    // PriceRuleUpdatePresenter is wired for AddSpecialPriceActivity.
    this.addSpecialPricePresenterInjector =
        PriceRuleUpdatePresenterMembersInjector.create(lifecycleProvider, context, orderService);
    this.addSpecialPricePresenterProvider =
        PriceRuleUpdatePresenterFactory.create(addSpecialPricePresenterInjector);
    this.addSpecialPriceInjector =
        AddSpecialPriceActivityMembersInjector.create(addSpecialPricePresenterProvider);
    // CenterShopPresenter and, below, ShopRuleQueryPresenter feed the two price fragments, which
    // use the fragment injector classes rather than activity MembersInjectors.
    this.directPricePresenterInjector =
        CenterShopPresenterMembersInjector.create(lifecycleProvider, context, orderService);
    this.directPricePresenterProvider =
        CenterShopPresenterFactory.create(directPricePresenterInjector);
    this.directPriceInjector =
        DirectPriceFragmentInjector.create(directPricePresenterProvider);
    this.unDirectPricePresenterInjector =
        ShopRuleQueryPresenterMembersInjector.create(lifecycleProvider, context, orderService);
    this.unDirectPricePresenterProvider =
        ShopRuleQueryPresenterFactory.create(unDirectPricePresenterInjector);
    this.unDirectPriceInjector =
        UnDirectPriceFragmentInjector.create(unDirectPricePresenterProvider);
    this.deliveryDetailPresenterInjector =
        DeliveryDetailPresenterMembersInjector.create(lifecycleProvider, context, orderService);
    this.deliveryDetailPresenterProvider =
        DeliveryDetailPresenterFactory.create(deliveryDetailPresenterInjector);
    this.deliveryDetailInjector =
        DeliveryDetailActivityMembersInjector.create(deliveryDetailPresenterProvider);
    // DataScopePresenter is wired for DataFilterStaticActivity.
    this.dataFilterPresenterInjector =
        DataScopePresenterMembersInjector.create(lifecycleProvider, context, orderService);
    this.dataFilterPresenterProvider =
        DataScopePresenterFactory.create(dataFilterPresenterInjector);
    this.dataFilterInjector =
        DataFilterStaticActivityMembersInjector.create(dataFilterPresenterProvider);
    // Last chain. PriceRuleQueryPresenter serves SpecialPriceListActivity. When adding a screen,
    // append its three steps after the shared providers are set, as here.
    this.specialPriceListPresenterInjector =
        PriceRuleQueryPresenterMembersInjector.create(lifecycleProvider, context, orderService);
    this.specialPriceListPresenterProvider =
        PriceRuleQueryPresenterFactory.create(specialPriceListPresenterInjector);
    this.specialPriceListInjector =
        SpecialPriceListActivityMembersInjector.create(specialPriceListPresenterProvider);
  }

  /**
   * Each inject overload hands the screen to the injector built for it in initialize(). The
   * screen's injected members are filled from that injector's presenter provider at the time of
   * the call.
   */
  @Override
  public void inject(LoginActivity loginActivity) {
    loginInjector.injectMembers(loginActivity);
  }

  @Override
  public void inject(HomeActivity homeActivity) {
    homeInjector.injectMembers(homeActivity);
  }

  /**
   * Same presenter provider as the UnCheckFragment overload.
   */
  @Override
  public void inject(CheckFragment checkFragment) {
    checkFragmentInjector.injectMembers(checkFragment);
  }

  /**
   * Same presenter provider as the CheckFragment overload.
   */
  @Override
  public void inject(UnCheckFragment unCheckFragment) {
    unCheckFragmentInjector.injectMembers(unCheckFragment);
  }

  @Override
  public void inject(SetFragment setFragment) {
    setFragmentInjector.injectMembers(setFragment);
  }

  @Override
  public void inject(CheckListSearchActivity checkListSearchActivity) {
    checkListSearchInjector.injectMembers(checkListSearchActivity);
  }

  @Override
  public void inject(ReferralCodeActivity referralCodeActivity) {
    referralCodeInjector.injectMembers(referralCodeActivity);
  }

  /**
   * The three overloads from here share one ShopReviewPresenter provider.
   */
  @Override
  public void inject(CheckDetailActivity checkDetailActivity) {
    checkDetailInjector.injectMembers(checkDetailActivity);
  }

  @Override
  public void inject(GoTCheckDetailActivity goTCheckDetailActivity) {
    goTCheckDetailInjector.injectMembers(goTCheckDetailActivity);
  }

  @Override
  public void inject(UpdateCheckDetailActivity updateCheckDetailActivity) {
    updateCheckDetailInjector.injectMembers(updateCheckDetailActivity);
  }

  /**
   * Fills SelfIntoRegisterActivity from the AgentHelpPresenter chain.
   */
  @Override
  public void inject(SelfIntoRegisterActivity selfIntoRegisterActivity) {
    selfIntoRegisterInjector.injectMembers(selfIntoRegisterActivity);
  }

  @Override
  public void inject(DataStaticActivity dataStaticActivity) {
    dataStaticInjector.injectMembers(dataStaticActivity);
  }

  @Override
  public void inject(DeliverySetActivity deliverySetActivity) {
    deliverySetInjector.injectMembers(deliverySetActivity);
  }

  @Override
  public void inject(ShopListActivity shopListActivity) {
    shopListInjector.injectMembers(shopListActivity);
  }

  @Override
  public void inject(SearchAffiliationActivity searchAffiliationActivity) {
    searchAffiliationInjector.injectMembers(searchAffiliationActivity);
  }

  @Override
  public void inject(AffiliationOrgActivity affiliationOrgActivity) {
    affiliationOrgInjector.injectMembers(affiliationOrgActivity);
  }

  @Override
  public void inject(AddPriceActivity addPriceActivity) {
    addPriceInjector.injectMembers(addPriceActivity);
  }

  @Override
  public void inject(UpdateDirectPriceActivity updateDirectPriceActivity) {
    updateDirectPriceInjector.injectMembers(updateDirectPriceActivity);
  }

  @Override
  public void inject(UpdateUnDirectPriceActivity updateUnDirectPriceActivity) {
    updateUnDirectPriceInjector.injectMembers(updateUnDirectPriceActivity);
  }

  @Override
  public void inject(AddSpecialPriceActivity addSpecialPriceActivity) {
    addSpecialPriceInjector.injectMembers(addSpecialPriceActivity);
  }

  /**
   * The fragment overloads route through DirectPriceFragmentInjector and
   * UnDirectPriceFragmentInjector instead of activity MembersInjectors.
   */
  @Override
  public void inject(DirectPriceFragment directPriceFragment) {
    directPriceInjector.injectMembers(directPriceFragment);
  }

  @Override
  public void inject(UnDirectPriceFragment unDirectPriceFragment) {
    unDirectPriceInjector.injectMembers(unDirectPriceFragment);
  }

  @Override
  public void inject(DeliveryDetailActivity deliveryDetailActivity) {
    deliveryDetailInjector.injectMembers(deliveryDetailActivity);
  }

  @Override
  public void inject(DataFilterStaticActivity dataFilterStaticActivity) {
    dataFilterInjector.injectMembers(dataFilterStaticActivity);
  }

  /**
   * The last overload. A new screen needs a field, a chain in initialize() and an overload
   * matching OrderViewInjector.
   */
  @Override
  public void inject(SpecialPriceListActivity specialPriceListActivity) {
    specialPriceListInjector.injectMembers(specialPriceListActivity);
  }

  /**
   * Collects the two inputs for the constructor. The setters return this so calls can be chained
   * before build().
   */
  public static final class Builder {
    /**
     * Optional: left null until set, then defaulted by build().
     */
    private OrderModule orderModule;

    /**
     * Required: build() throws if it is still null. Both setters below write this field.
     */
    private ContextLifecycleComponent contextLifecycleComponent;

    /**
     * Private, so builders come only from DaggerOrderComponent.builder().
     */
    private Builder() {
    }

    /**
     * Returns the OrderViewInjector type, not DaggerOrderComponent, so callers reach only the
     * inject overloads.
     */
    public OrderViewInjector build() {
      // Defaulting here lets callers skip orderModule(). It also means the builder keeps this
      // default if build() is called again.
      if (orderModule == null) {
        this.orderModule = new OrderModule();
      }
      // Fails before any wiring happens, with a message naming ContextLifecycleComponent's
      // canonical class name.
      if (contextLifecycleComponent == null) {
        throw new IllegalStateException(ContextLifecycleComponent.class.getCanonicalName() + " must be set");
      }
      // Each build() call creates a new component with its own freshly wired providers.
      return new DaggerOrderComponent(this);
    }

    /**
     * Passing null throws at once through Preconditions.checkNotNull. A later call replaces an
     * earlier module.
     */
    public Builder orderModule(OrderModule orderModule) {
      this.orderModule = Preconditions.checkNotNull(orderModule);
      return this;
    }

    /**
     * Null is rejected at once. Calling it again replaces the earlier value, because only the last
     * one set is used by build.
     */
    public Builder contextLifecycleComponent(ContextLifecycleComponent contextLifecycleComponent) {
      this.contextLifecycleComponent = Preconditions.checkNotNull(contextLifecycleComponent);
      return this;
    }

    /** The name the screens call; it sets the same ContextLifecycleComponent as contextLifecycleComponent. */
    public Builder activityComponent(ContextLifecycleComponent contextLifecycleComponent) {
      return contextLifecycleComponent(contextLifecycleComponent);
    }
  }

  /**
   * Adapts the ContextLifecycleComponent to a Provider so the presenter injectors can take it like
   * any other dependency.
   */
  private static class LifecycleProviderProvider implements Provider<LifecycleProvider<?>> {
    private final ContextLifecycleComponent contextLifecycleComponent;

    LifecycleProviderProvider(ContextLifecycleComponent contextLifecycleComponent) {
      this.contextLifecycleComponent = contextLifecycleComponent;
    }

    @Override
    public LifecycleProvider<?> get() {
      // Calls the component on every get(), with no caching. A null result throws
      // NullPointerException with this message at injection time, not at build().
      return Preconditions.checkNotNull(
          contextLifecycleComponent.lifecycleProvider(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter shape as LifecycleProviderProvider, but for Context.
   */
  private static class ContextProvider implements Provider<Context> {
    private final ContextLifecycleComponent contextLifecycleComponent;

    ContextProvider(ContextLifecycleComponent contextLifecycleComponent) {
      this.contextLifecycleComponent = contextLifecycleComponent;
    }

    @Override
    public Context get() {
      // Asks the component on every get(). If context() returns null, the injection in progress
      // fails with a NullPointerException carrying this message.
      return Preconditions.checkNotNull(
          contextLifecycleComponent.context(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
